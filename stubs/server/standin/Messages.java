package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in endpoints: Messages (leave a message, my messages). */
final class Messages {
    private Messages() { }

    static void register(StandInServer server) {
        // A new message by UserId: Type 1 投诉建议 or 2 留言 (absent otherwise), about MerchantId if sent.
        server.on("/rest/Leave/Submit", req -> {
            String userId = req.param("UserId");
            if (userId == null || userId.isEmpty()) throw StandInServer.Failure.fail("请先登录！");
            String content = req.param("Content");
            if (Request.blank(content)) throw StandInServer.Failure.fail("请输入内容！");
            JSONObject m = new JSONObject(true);
            m.put("Id", server.nextId("Message"));
            m.put("UserId", userId);
            m.put("Type", req.has("Type") ? req.intParam("Type", 0) : null);
            m.put("Name", req.param("Name"));
            m.put("Phone", req.param("Phone"));
            m.put("Content", content);
            m.put("MerchantId", req.param("MerchantId"));
            m.put("State", "未回复");
            m.put("CreateAt", StandInServer.now());
            server.table("Message").add(m);
            return m.getString("Id");
        });

        // The message Id with a page of its replies (MessageReply rows, oldest first), shaped for both readers:
        // LYDetailModel (Title, list of Id/Context/ReturnName/CreateAt) and ForumDetailModel (Image, UserName,
        // Title, CreatedAt, Description, ImgPath, list of ForumListModel). The message itself is not in list.
        server.on("/rest/Message/Details", req -> {
            JSONObject message = server.row("Message", req.param("Id"));
            if (message == null) throw StandInServer.Failure.fail("留言不存在！");
            JSONObject author = server.user(message.getString("UserId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : StandInServer.page(server.rows("MessageReply", "MessageId", message.getString("Id")), req)) {
                JSONObject s = Posts.replyRow(server, r);
                s.put("Context", s.getString("Content"));
                s.put("ReturnName", s.getString("UserName"));
                s.put("CreateAt", s.getString("CreatedAt"));
                list.add(s);
            }
            JSONObject m = Posts.detail(author, message.getString("Content"), message.getString("CreateAt"),
                    message.getString("Content"), new JSONArray());
            m.put("list", list);
            return m;
        });

        // The messages of user Id, newest first, as MyPublishInfoModel rows; type 10 lists the Type 1
        // messages (投诉建议), 20 the Type 2 ones (留言), no type all of them.
        server.on("/rest/Message/List", req -> {
            String userId = req.param("Id");
            int type = req.intParam("type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : server.rows("Message", "UserId", userId)) {
                if (type != 0 && m.getIntValue("Type") != type / 10) continue;
                rows.add(Forum.publishRow(m.getString("Id"), m.getString("Content"), m.getString("CreateAt"), m.getString("State")));
            }
            rows.sort(StandInServer.newestFirst("CreateAt"));
            return StandInServer.page(rows, req);
        });
        // Removes message Id with its replies.
        server.on("/rest/Message/Remove", req -> {
            String id = req.param("Id");
            if (!server.table("Message").removeIf(m -> m.getString("Id").equals(id))) {
                throw StandInServer.Failure.fail("留言不存在！");
            }
            server.table("MessageReply").removeIf(r -> r.getString("MessageId").equals(id));
            return id;
        });
    }
}
