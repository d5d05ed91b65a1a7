package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in endpoints: Merchants. */
final class Merchants {
    private Merchants() { }

    /** How far "nearby" reaches: 20 km from the position sent. */
    static final double NEARBY_METRES = 20000;

    static void register(StandInServer server) {
        // All merchants, paged; name, when sent, is part of the name, and Value a merchant type.
        // No position is sent, so Distance is -1 (the list hides it).
        server.on("/rest/Merchant/list", req -> {
            String name = req.param("name");
            String type = req.param("Value");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject merchant : server.table("Merchant")) {
                if (name != null && !merchant.getString("Name").contains(name)) continue;
                if (type != null && !type.equals(merchant.getString("TypeValue"))) continue;
                JSONObject row = row(merchant);
                row.put("Distance", -1);
                rows.add(row);
            }
            return StandInServer.page(rows, req);
        });
        server.on("/rest/Merchant/TypeList", req -> server.table("MerchantType"));
        server.on("/rest/Merchant/SelNearbyMerchant", req -> nearby(server, req));
        server.on("/rest/Merchant/FinBykey", req -> {
            JSONObject merchant = server.row("Merchant", req.param("Id"));
            if (merchant == null) throw StandInServer.Failure.fail("商家不存在");
            JSONObject row = row(merchant);
            row.put("CommentList", Comments.newest(server, merchant.getString("Id"), 5));
            return row;
        });
    }


    /** A ShangjiaModel row: the merchant without the server-side keys. */
    private static JSONObject row(JSONObject merchant) {
        JSONObject row = new JSONObject(true);
        row.putAll(merchant);
        row.remove("TypeValue");
        row.remove("OwnerUserId");
        row.remove("ProductIds");
        return row;
    }

    /**
     * The merchants within NEARBY_METRES of (lat, lng), nearest first, each with Distance in metres;
     * with protectId (a product id) only the merchants whose ProductIds hold it.
     */
    private static List<JSONObject> nearby(StandInServer server, Request req) {
        if (req.param("lat") == null || req.param("lng") == null) throw StandInServer.Failure.fail("缺少位置");
        double lat = Double.parseDouble(req.param("lat").trim());
        double lng = Double.parseDouble(req.param("lng").trim());
        String productId = req.param("protectId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject merchant : server.table("Merchant")) {
            JSONArray products = merchant.getJSONArray("ProductIds");
            if (productId != null && (products == null || !products.contains(productId))) continue;
            double distance = metres(lat, lng, merchant.getDoubleValue("Latitude"), merchant.getDoubleValue("Longitude"));
            if (distance > NEARBY_METRES) continue;
            JSONObject row = row(merchant);
            row.put("Distance", Math.round(distance));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(row -> row.getDoubleValue("Distance")));
        return rows;
    }

    /** Great-circle (haversine) distance in metres on a sphere of the Earth's mean radius. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
