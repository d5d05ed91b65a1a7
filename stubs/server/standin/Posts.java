package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in endpoints: a forum post's detail and its replies. */
final class Posts {
    private Posts() { }


    static void register(StandInServer server) {
        // The post by Id (ForumDetailModel); each call counts a view.
        server.on("/rest/Forum/PostDetails", req -> {
            JSONObject post = server.row("Post", req.param("Id"));
            if (post == null) throw StandInServer.Failure.fail("帖子不存在！");
            post.put("BrowseNumber", post.getIntValue("BrowseNumber") + 1);
            JSONObject author = server.user(post.getString("UserId"));
            JSONObject m = new JSONObject(true);
            m.put("Image", author.getString("HeadPortrait"));
            m.put("UserName", author.getString("Name"));
            m.put("Title", post.getString("Title"));
            m.put("CreatedAt", post.getString("CreatedAt"));
            m.put("Description", post.getString("Description"));
            JSONArray images = post.getJSONArray("Images");
            m.put("ImgPath", images == null ? new JSONArray() : images);
            return m;
        });

        // The replies of the post Id, oldest first, a page at a time (ForumListModel).
        server.on("/rest/Forum/PostDetailsList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : StandInServer.page(replies(server, "Reply", "PostId", req.param("Id")), req)) {
                JSONObject u = server.user(r.getString("UserId"));
                JSONObject m = new JSONObject(true);
                m.put("Id", r.getString("Id"));
                m.put("Image", u.getString("HeadPortrait"));
                m.put("UserName", u.getString("Name"));
                m.put("Content", r.getString("Content"));
                m.put("CreatedAt", r.getString("CreatedAt"));
                rows.add(m);
            }
            return rows;
        });

        // A reply by UserId to the post ForumId, or else to the message ForumId (a MessageReply row).
        server.on("/rest/Forum/Submit", req -> {
            String userId = req.param("UserId");
            if (userId == null || userId.isEmpty()) throw StandInServer.Failure.fail("请先登录！");
            String content = req.param("Content");
            if (content == null || content.trim().isEmpty()) throw StandInServer.Failure.fail("请输入评论内容！");
            String forumId = req.param("ForumId");
            JSONObject r = new JSONObject(true);
            String table;
            if (server.row("Post", forumId) != null) {
                table = "Reply";
                r.put("PostId", forumId);
            } else {
                JSONObject message = server.row("Message", forumId);
                if (message == null) throw StandInServer.Failure.fail("帖子不存在！");
                table = "MessageReply";
                r.put("MessageId", forumId);
                message.put("State", "已回复");
            }
            r.put("Id", server.nextId(table));
            r.put("UserId", userId);
            r.put("Content", content);
            r.put("CreatedAt", StandInServer.now());
            server.table(table).add(r);
            return r.getString("Id");
        });
    }


    /** The rows of the table whose key column is id, in table order (oldest first). */
    static List<JSONObject> replies(StandInServer server, String table, String key, String id) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : server.table(table)) {
            if (r.getString(key).equals(id)) rows.add(r);
        }
        return rows;
    }

}
