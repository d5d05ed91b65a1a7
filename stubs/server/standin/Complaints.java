package standin;

/** Stand-in endpoints: Complaints (reports of fake cigarettes) and the shared image upload. */
final class Complaints {
    private Complaints() { }

    static void register(StandInServer server) {
        // The file part "image" is kept and served back by GET at the path returned.
        server.on("/rest/Complaints/UploadFile", req -> {
            String path = req.file("image");
            if (path == null) throw StandInServer.Failure.fail("请选择图片");
            return path;
        });
    }
}
