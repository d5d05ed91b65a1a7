package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Stand-in endpoints: Announcements. */
final class Announcements {
    private Announcements() { }

    static void register(StandInServer server) {
        // Id is the login user's id when there is one; what the server does with it is not known, so it is ignored.
        // The start screen's guide images, as absolute URLs at the stand-in's own address.
        server.on("/rest/Guide/List", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : server.table("Guide")) {
                JSONObject r = new JSONObject(true);
                r.put("imgPathList", server.baseUrl() + g.getString("ImgPath"));
                rows.add(r);
            }
            return rows;
        });
        server.on("/rest/Announcement/List", req -> StandInServer.page(rows(server, "Announcement", null), req));
        server.on("/rest/Announcement/ScientificList", req -> StandInServer.page(rows(server, "Scientific", null), req));
        // Id is an article type id (TypeId).
        server.on("/rest/Article/List", req -> StandInServer.page(rows(server, "Article", req.param("Id")), req));
    }

    /**
     * GongGaoModel rows of the table, newest first, only those of the type when one is given; Url is the
     * row's page, files/<table>/<Id>.html, at the stand-in's own address.
     */
    private static List<JSONObject> rows(StandInServer server, String table, String type) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : server.table(table)) {
            if (type != null && !type.isEmpty() && !type.equals(a.getString("TypeId"))) continue;
            JSONObject row = new JSONObject(true);
            row.put("Id", a.getString("Id"));
            row.put("Title", a.getString("Title"));
            row.put("CreatedAt", a.getString("CreatedAt"));
            row.put("Url", server.baseUrl() + "/" + table.toLowerCase(Locale.ROOT) + "/" + a.getString("Id") + ".html");
            rows.add(row);
        }
        rows.sort(StandInServer.NEWEST_FIRST);
        return rows;
    }
}
