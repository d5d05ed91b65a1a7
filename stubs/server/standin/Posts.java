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
            JSONArray images = post.getJSONArray("Images");
            return detail(author, post.getString("Title"), post.getString("CreatedAt"), post.getString("Description"),
                    images == null ? new JSONArray() : images);
        });

        // The replies of the post Id, oldest first, a page at a time (ForumListModel).
        server.on("/rest/Forum/PostDetailsList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : StandInServer.page(server.rows("Reply", "PostId", req.param("Id")), req)) {
                rows.add(replyRow(server, r));
            }
            return rows;
        });

        // A reply by UserId to the post ForumId, or else to the message ForumId (a MessageReply row).
        server.on("/rest/Forum/Submit", req -> {
            String userId = req.param("UserId");
            if (userId == null || userId.isEmpty()) throw StandInServer.Failure.fail("请先登录！");
            String content = req.param("Content");
            if (Request.blank(content)) throw StandInServer.Failure.fail("请输入评论内容！");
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

    /** A ForumDetailModel head: the author's HeadPortrait and Name with the given fields. */
    static JSONObject detail(JSONObject author, String title, String createdAt, String description, JSONArray images) {
        JSONObject m = new JSONObject(true);
        m.put("Image", author.getString("HeadPortrait"));
        m.put("UserName", author.getString("Name"));
        m.put("Title", title);
        m.put("CreatedAt", createdAt);
        m.put("Description", description);
        m.put("ImgPath", images);
        return m;
    }

    /** A ForumListModel row for a reply: the replying user's HeadPortrait and Name. */
    static JSONObject replyRow(StandInServer server, JSONObject r) {
        JSONObject u = server.user(r.getString("UserId"));
        JSONObject m = new JSONObject(true);
        m.put("Id", r.getString("Id"));
        m.put("Image", u.getString("HeadPortrait"));
        m.put("UserName", u.getString("Name"));
        m.put("Content", r.getString("Content"));
        m.put("CreatedAt", r.getString("CreatedAt"));
        return m;
    }
}
