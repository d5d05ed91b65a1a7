package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in endpoints: Products. */
final class Products {
    private Products() { }

    /** The wire keys of SmokingModel. */
    private static final String[] LIST_KEYS = {"Id", "Name", "Packing", "Availability", "Price", "Picture",
            "MerchantId", "JYL"};

    /** The wire keys of GoodDetailModel. */
    private static final String[] DETAIL_KEYS = {"Name", "Packing", "Price", "ProductType", "JYL", "YQYJL", "YYHTL",
            "XHTXM", "TBTXM", "BZZSD", "BZFSD", "Description", "Images", "Mp4Pahth", "Mp4Image", "Advice"};

    static void register(StandInServer server) {
        // All products, paged; Name, when sent, is part of the product's name. The home tab's list sends none.
        StandInServer.Handler list = req -> {
            String name = req.param("Name");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : server.table("Product")) {
                if (name == null || p.getString("Name").contains(name)) rows.add(pick(p, LIST_KEYS));
            }
            return StandInServer.page(rows, req);
        };
        server.on("/rest/Product/list", list);
        server.on("/rest/Product/ProductList", list);
        // Id is a product id.
        server.on("/rest/Product/FinBykey", req -> {
            JSONObject p = server.row("Product", req.param("Id"));
            if (p == null) throw StandInServer.Failure.fail("未找到商品");
            return detail(p);
        });
        // A scanned barcode: the product whose box/pack (XHTXM) or carton (TBTXM) barcode it is.
        // Id, sent when logged in, is the scanning user's id; nothing reads it back.
        server.on("/rest/Product/SetBarcode", req -> {
            String barcode = req.param("barcode");
            for (JSONObject p : server.table("Product")) {
                if (barcode != null && (barcode.equals(p.getString("XHTXM")) || barcode.equals(p.getString("TBTXM")))) {
                    return detail(p);
                }
            }
            throw StandInServer.Failure.fail("未找到商品");
        });
    }

    /** A GoodDetailModel: the product's detail fields. */
    private static JSONObject detail(JSONObject p) {
        return pick(p, DETAIL_KEYS);
    }

    private static JSONObject pick(JSONObject p, String[] keys) {
        JSONObject m = new JSONObject(true);
        for (String key : keys) m.put(key, p.get(key));
        return m;
    }
}
