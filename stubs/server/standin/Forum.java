package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/** Stand-in endpoints: Forum (boards, posts, replies). */
final class Forum {
    private Forum() { }


    static void register(StandInServer server) {
        // Hot posts: most replies first, then newest.
        server.on("/rest/Forum/WonderfulHotPostList", req -> {
            List<JSONObject> posts = new ArrayList<>(server.table("Post"));
            posts.sort(Comparator.comparingInt((JSONObject p) -> -replyCount(server, p.getString("Id")))
                    .thenComparing(Comments.NEWEST_FIRST));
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
            List<JSONObject> posts = new ArrayList<>();
            for (JSONObject p : server.table("Post")) {
                if (Objects.equals(p.getString("PlateId"), req.param("Id"))) posts.add(p);
            }
            posts.sort(Comments.NEWEST_FIRST);
            return rows(server, StandInServer.page(posts, req));
        });

        // A new post: Name is the title; ImgPath, when sent, is [{"image":path}, ...].
        server.on("/rest/Forum/PostsSubmit", req -> {
            if (blank(req.param("Name"))) throw StandInServer.Failure.fail("请输入帖子标题！");
            if (blank(req.param("Content"))) throw StandInServer.Failure.fail("请输入帖子内容！");
            JSONArray images = new JSONArray();
            JSONArray sent = blank(req.param("ImgPath")) ? new JSONArray() : JSON.parseArray(req.param("ImgPath"));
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
            List<JSONObject> posts = new ArrayList<>();
            for (JSONObject p : server.table("Post")) {
                if (Objects.equals(p.getString("UserId"), req.param("Id"))) posts.add(p);
            }
            posts.sort(Comments.NEWEST_FIRST);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : StandInServer.page(posts, req)) {
                JSONObject r = new JSONObject(true);
                r.put("Id", p.getString("Id"));
                r.put("Context", p.getString("Title"));
                r.put("CreateAt", p.getString("CreatedAt"));
                r.put("State", p.getString("State"));
                rows.add(r);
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
        JSONObject m = new JSONObject(true);
        m.put("Id", post.getString("Id"));
        m.put("Title", post.getString("Title"));
        m.put("UserName", server.user(post.getString("UserId")).getString("Name"));
        m.put("ReplyNumber", String.valueOf(replyCount(server, post.getString("Id"))));
        m.put("BrowseNumber", String.valueOf(post.getIntValue("BrowseNumber")));
        m.put("CreatedAt", post.getString("CreatedAt"));
        m.put("Image", server.user(post.getString("UserId")).getString("HeadPortrait"));
        return m;
    }




    private static int replyCount(StandInServer server, String postId) {
        int n = 0;
        for (JSONObject r : server.table("Reply")) {
            if (r.getString("PostId").equals(postId)) n++;
        }
        return n;
    }

    private static List<JSONObject> rows(StandInServer server, List<JSONObject> posts) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : posts) rows.add(postRow(server, p));
        return rows;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
