package standin;

import com.alibaba.fastjson.JSONObject;

/** Stand-in endpoints: Products. */
final class Products {
    private Products() { }

    /** The wire keys of GoodDetailModel. */
    private static final String[] DETAIL_KEYS = {"Name", "Packing", "Price", "ProductType", "JYL", "YQYJL", "YYHTL",
            "XHTXM", "TBTXM", "BZZSD", "BZFSD", "Description", "Images", "Mp4Pahth", "Mp4Image", "Advice"};

    static void register(StandInServer server) {
        // Id is a product id.
        server.on("/rest/Product/FinBykey", req -> {
            for (JSONObject p : server.table("Product")) {
                if (p.getString("Id").equals(req.param("Id"))) return detail(p);
            }
            throw StandInServer.Failure.fail("未找到商品");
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
        JSONObject m = new JSONObject(true);
        for (String key : DETAIL_KEYS) m.put(key, p.get(key));
        return m;
    }
}
