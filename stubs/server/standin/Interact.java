package standin;

import com.alibaba.fastjson.JSONObject;

/** Stand-in endpoints: Interact (the chat "我的需求"). */
final class Interact {
    private Interact() { }

    static void register(StandInServer server) {
        // A chat message from SenderId (a known user): Type is the content type's ordinal (0 text, 1 image, 2 map).
        server.on("/rest/Interact/Submit", req -> {
            String senderId = req.param("SenderId");
            if (server.row("User", senderId) == null) throw StandInServer.Failure.fail("用户不存在！");
            String content = req.param("Content");
            if (Request.blank(content)) throw StandInServer.Failure.fail("请输入内容！");
            JSONObject m = new JSONObject(true);
            m.put("Id", server.nextId("Interact"));
            m.put("SenderId", senderId);
            m.put("Type", req.intParam("Type", 0));
            m.put("Content", content);
            m.put("CreatedAt", StandInServer.now());
            server.table("Interact").add(m);
            return m.getString("Id");
        });
    }
}
