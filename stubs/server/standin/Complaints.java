package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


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

        // A new report: shop Name, Address and Content are required; Type 1 (实名) also needs Phone.
        // Images is the app's ImageModel[3] as JSON ([{"image":path},null,null]); the paths are kept.
        server.on("/rest/Complaints/Submit", req -> {
            if (blank(req.param("Name"))) throw StandInServer.Failure.fail("请输入商店名称！");
            if (blank(req.param("Address"))) throw StandInServer.Failure.fail("请输入商店地址！");
            if (blank(req.param("Content"))) throw StandInServer.Failure.fail("请输入举报内容！");
            int type = req.intParam("Type", 1);
            if (type == 1 && blank(req.param("Phone"))) throw StandInServer.Failure.fail("请输入您的联系方式！");
            JSONArray images = new JSONArray();
            JSONArray sent = blank(req.param("Images")) ? new JSONArray() : JSON.parseArray(req.param("Images"));
            for (int i = 0; i < sent.size(); i++) {
                JSONObject img = sent.getJSONObject(i);
                if (img != null && !blank(img.getString("image"))) images.add(img.getString("image"));
            }
            JSONObject c = new JSONObject(true);
            c.put("Id", server.nextId("Complaint"));
            c.put("UserId", req.param("UserId"));
            c.put("Type", type);
            c.put("Name", req.param("Name"));
            c.put("Address", req.param("Address"));
            c.put("MerchantId", req.param("MerchantId"));
            c.put("Content", req.param("Content"));
            c.put("Phone", req.param("Phone"));
            c.put("Images", images);
            c.put("HandState", "未处理");
            c.put("ReturnMsg", "");
            c.put("CreateAt", StandInServer.now());
            server.table("Complaint").add(c);
            return c.getString("Id");
        });
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
