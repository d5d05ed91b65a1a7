package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in endpoints: Forum (boards, posts, replies). */
final class Forum {
    private Forum() { }

    static void register(StandInServer server) {
        // Hot posts: most replies first, then newest.
        server.on("/rest/Forum/WonderfulHotPostList", req -> {
            List<JSONObject> posts = new ArrayList<>(server.table("Post"));
            posts.sort(Comparator.comparingInt((JSONObject p) -> -server.rows("Reply", "PostId", p.getString("Id")).size())
                    .thenComparing(StandInServer.NEWEST_FIRST));
            return rows(server, StandInServer.page(posts, req));
        });

        // Boards as BKModel {Id, Name}: Type 1 the hot ones, 2 all.
        server.on("/rest/Forum/HotPlateList", req -> {
            List<JSONObject> plates = new ArrayList<>();
            for (JSONObject p : server.table("Plate")) {
                if (req.intParam("Type", 2) != 1 || p.getIntValue("IsHot") == 1) plates.add(p);
            }
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject p : StandInServer.page(plates, req)) {
                JSONObject m = new JSONObject(true);
                m.put("Id", p.getString("Id"));
                m.put("Name", p.getString("Name"));
                page.add(m);
            }
            return page;
        });

        // The posts of board Id, newest first.
        server.on("/rest/Forum/List", req -> {
            List<JSONObject> posts = server.rows("Post", "PlateId", req.param("Id"));
            posts.sort(StandInServer.NEWEST_FIRST);
            return rows(server, StandInServer.page(posts, req));
        });

        // A new post: Name is the title; ImgPath, when sent, is [{"image":path}, ...].
        server.on("/rest/Forum/PostsSubmit", req -> {
            if (Request.blank(req.param("Name"))) throw StandInServer.Failure.fail("请输入帖子标题！");
            if (Request.blank(req.param("Content"))) throw StandInServer.Failure.fail("请输入帖子内容！");
            JSONArray images = new JSONArray();
            JSONArray sent = Request.blank(req.param("ImgPath")) ? new JSONArray() : JSON.parseArray(req.param("ImgPath"));
            for (int i = 0; i < sent.size(); i++) {
                JSONObject img = new JSONObject(true);
                img.put("Image", sent.getJSONObject(i).getString("image"));
                images.add(img);
            }
            JSONObject p = new JSONObject(true);
            p.put("Id", server.nextId("Post"));
            p.put("PlateId", req.param("PlateId"));
            p.put("UserId", req.param("UserId"));
            p.put("Title", req.param("Name"));
            p.put("Description", req.param("Content"));
            p.put("Images", images);
            p.put("CreatedAt", StandInServer.now());
            p.put("BrowseNumber", 0);
            server.table("Post").add(p);
            return p.getString("Id");
        });

        // The posts of user Id, newest first, as MyPublishInfoModel rows (Context is the title; posts carry no State).
        server.on("/rest/Forum/PostBarList", req -> {
            List<JSONObject> posts = server.rows("Post", "UserId", req.param("Id"));
            posts.sort(StandInServer.NEWEST_FIRST);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : StandInServer.page(posts, req)) {
                rows.add(publishRow(p.getString("Id"), p.getString("Title"), p.getString("CreatedAt"), p.getString("State")));
            }
            return rows;
        });

        // Removes post Id with its replies.
        server.on("/rest/Forum/Remove", req -> {
            String id = req.param("Id");
            if (!server.table("Post").removeIf(p -> p.getString("Id").equals(id))) {
                throw StandInServer.Failure.fail("帖子不存在！");
            }
            server.table("Reply").removeIf(r -> r.getString("PostId").equals(id));
            return id;
        });
    }

    /** A ForumListModel row for a post: author's Name and HeadPortrait, counts as strings. */
    static JSONObject postRow(StandInServer server, JSONObject post) {
        JSONObject author = server.user(post.getString("UserId"));
        JSONObject m = new JSONObject(true);
        m.put("Id", post.getString("Id"));
        m.put("Title", post.getString("Title"));
        m.put("UserName", author.getString("Name"));
        m.put("ReplyNumber", String.valueOf(server.rows("Reply", "PostId", post.getString("Id")).size()));
        m.put("BrowseNumber", String.valueOf(post.getIntValue("BrowseNumber")));
        m.put("CreatedAt", post.getString("CreatedAt"));
        m.put("Image", author.getString("HeadPortrait"));
        return m;
    }

    /** A MyPublishInfoModel row (my posts, messages and reports). */
    static JSONObject publishRow(String id, String context, String createAt, String state) {
        JSONObject r = new JSONObject(true);
        r.put("Id", id);
        r.put("Context", context);
        r.put("CreateAt", createAt);
        r.put("State", state);
        return r;
    }

    private static List<JSONObject> rows(StandInServer server, List<JSONObject> posts) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : posts) rows.add(postRow(server, p));
        return rows;
    }
}
