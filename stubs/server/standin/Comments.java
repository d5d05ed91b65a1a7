package standin;

/** Stand-in endpoints: Comments. */
final class Comments {
    private Comments() { }

    static void register(StandInServer server) {
    }
}
