package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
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
            rows.sort(Comparator.comparing((JSONObject c) -> c.getString("CreatedAt"))
                    .thenComparing(c -> c.getString("Id"), Comparator.comparingInt(String::length)
                            .thenComparing(Comparator.naturalOrder()))
                    .reversed());
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject c : StandInServer.page(rows, req)) page.add(model(server, c));
            return page;
        });
    }

    /** A ShopCommentModel row: the comment with the commenting user's Name as UserName. */
    private static JSONObject model(StandInServer server, JSONObject c) {
        JSONObject m = new JSONObject(true);
        m.put("Id", c.getString("Id"));
        m.put("Evaluation", c.getIntValue("Evaluation"));
        m.put("Context", c.getString("Context"));
        m.put("UserName", userName(server, c.getString("UserId")));
        m.put("CreatedAt", c.getString("CreatedAt"));
        return m;
    }

    private static String userName(StandInServer server, String userId) {
        for (JSONObject u : server.table("User")) {
            if (u.getString("Id").equals(userId)) return u.getString("Name");
        }
        return null;
    }
}
