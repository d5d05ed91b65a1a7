package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stand-in endpoints: Comments. */
final class Comments {
    private Comments() { }


    static void register(StandInServer server) {
        // Id is a merchant id, or (KhDpActivity) the id of a user who owns merchants.
        server.on("/rest/Comment/List", req -> {
            String id = req.param("Id");
            Set<String> merchants = new HashSet<>();
            merchants.add(id);
            for (JSONObject m : server.table("Merchant")) {
                if (id != null && id.equals(m.getString("OwnerUserId"))) merchants.add(m.getString("Id"));
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : server.table("Comment")) {
                if (!merchants.contains(c.getString("MerchantId"))) continue;
                if (req.has("evaluation") && c.getIntValue("Evaluation") != req.intParam("evaluation", -1)) continue;
                rows.add(c);
            }
            rows.sort(StandInServer.NEWEST_FIRST);
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject c : StandInServer.page(rows, req)) page.add(model(server, c));
            return page;
        });

        // Counts of good (5), medium (3) and poor (0) comments on merchant Id.
        server.on("/rest/Comment/GetNumber", req -> {
            int good = 0, medium = 0, poor = 0;
            for (JSONObject c : server.rows("Comment", "MerchantId", req.param("Id"))) {
                switch (c.getIntValue("Evaluation")) {
                    case 5 -> good++;
                    case 3 -> medium++;
                    case 0 -> poor++;
                    default -> { }
                }
            }
            JSONObject num = new JSONObject(true);
            num.put("Good", good);
            num.put("Medium", medium);
            num.put("Poor", poor);
            return num;
        });

        // A new comment by userId on merchant id, dated now.
        server.on("/rest/Comment/Submit", req -> {
            String merchantId = req.param("id");
            if (server.row("Merchant", merchantId) == null) throw StandInServer.Failure.fail("商家不存在");
            String context = req.param("Context");
            if (Request.blank(context)) throw StandInServer.Failure.fail("请输入内容！");
            JSONObject c = new JSONObject(true);
            c.put("Id", server.nextId("Comment"));
            c.put("MerchantId", merchantId);
            c.put("UserId", req.param("userId"));
            c.put("Context", context);
            c.put("Evaluation", req.intParam("Evaluation", 5));
            c.put("CreatedAt", StandInServer.now());
            server.table("Comment").add(c);
            return model(server, c);
        });
    }

    /** The merchant's newest comments, at most max, as ShopCommentModel rows. */
    static List<JSONObject> newest(StandInServer server, String merchantId, int max) {
        List<JSONObject> rows = server.rows("Comment", "MerchantId", merchantId);
        rows.sort(StandInServer.NEWEST_FIRST);
        List<JSONObject> models = new ArrayList<>();
        for (JSONObject c : rows.subList(0, Math.min(max, rows.size()))) models.add(model(server, c));
        return models;
    }

    /** A ShopCommentModel row: the comment with the commenting user's Name as UserName. */
    private static JSONObject model(StandInServer server, JSONObject c) {
        JSONObject m = new JSONObject(true);
        m.put("Id", c.getString("Id"));
        m.put("Evaluation", c.getIntValue("Evaluation"));
        m.put("Context", c.getString("Context"));
        m.put("UserName", server.user(c.getString("UserId")).getString("Name"));
        m.put("CreatedAt", c.getString("CreatedAt"));
        return m;
    }

}
