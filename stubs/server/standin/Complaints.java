package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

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
            if (Request.blank(req.param("Name"))) throw StandInServer.Failure.fail("请输入商店名称！");
            if (Request.blank(req.param("Address"))) throw StandInServer.Failure.fail("请输入商店地址！");
            if (Request.blank(req.param("Content"))) throw StandInServer.Failure.fail("请输入举报内容！");
            int type = req.intParam("Type", 1);
            if (type == 1 && Request.blank(req.param("Phone"))) throw StandInServer.Failure.fail("请输入您的联系方式！");
            JSONArray images = new JSONArray();
            JSONArray sent = Request.blank(req.param("Images")) ? new JSONArray() : JSON.parseArray(req.param("Images"));
            for (int i = 0; i < sent.size(); i++) {
                JSONObject img = sent.getJSONObject(i);
                if (img != null && !Request.blank(img.getString("image"))) images.add(img.getString("image"));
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

        // The reports of user Id, newest first, as MyPublishInfoModel rows (Context the content, State the HandState).
        server.on("/rest/Complaints/ReportList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : server.rows("Complaint", "UserId", req.param("Id"))) {
                rows.add(Forum.publishRow(c.getString("Id"), c.getString("Content"), c.getString("CreateAt"), c.getString("HandState")));
            }
            rows.sort(StandInServer.newestFirst("CreateAt"));
            return StandInServer.page(rows, req);
        });

        // Report Id as JBDetailModel; Images as [{"Image":path}].
        server.on("/rest/Complaints/Details", req -> {
            JSONObject c = server.row("Complaint", req.param("Id"));
            if (c == null) throw StandInServer.Failure.fail("举报不存在！");
            JSONArray images = new JSONArray();
            for (Object path : c.getJSONArray("Images")) {
                JSONObject img = new JSONObject(true);
                img.put("Image", path);
                images.add(img);
            }
            JSONObject m = new JSONObject(true);
            m.put("MerchanName", c.getString("Name"));
            m.put("MerchanId", c.getString("MerchantId"));
            m.put("MerchanAddress", c.getString("Address"));
            m.put("Content", c.getString("Content"));
            m.put("HandState", c.getString("HandState"));
            m.put("Images", images);
            m.put("ReturnMsg", c.getString("ReturnMsg"));
            return m;
        });

        // Removes report Id.
        server.on("/rest/Complaints/Remove", req -> {
            String id = req.param("Id");
            if (!server.table("Complaint").removeIf(c -> c.getString("Id").equals(id))) {
                throw StandInServer.Failure.fail("举报不存在！");
            }
            return id;
        });
    }
}
