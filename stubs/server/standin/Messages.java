package standin;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** Stand-in endpoints: Messages (leave a message, my messages). */
final class Messages {
    private Messages() { }

    private static final DateTimeFormatter CREATE_AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(StandInServer server) {
        // A new message by UserId: Type 1 投诉建议 or 2 留言 (absent otherwise), about MerchantId if sent.
        server.on("/rest/Leave/Submit", req -> {
            String userId = req.param("UserId");
            if (userId == null || userId.isEmpty()) throw StandInServer.Failure.fail("请先登录！");
            String content = req.param("Content");
            if (content == null || content.trim().isEmpty()) throw StandInServer.Failure.fail("请输入内容！");
            JSONObject m = new JSONObject(true);
            m.put("Id", server.nextId("Message"));
            m.put("UserId", userId);
            m.put("Type", req.has("Type") ? req.intParam("Type", 0) : null);
            m.put("Name", req.param("Name"));
            m.put("Phone", req.param("Phone"));
            m.put("Content", content);
            m.put("MerchantId", req.param("MerchantId"));
            m.put("State", "未回复");
            m.put("CreateAt", LocalDateTime.now().format(CREATE_AT));
            server.table("Message").add(m);
            return m.getString("Id");
        });
    }
}
