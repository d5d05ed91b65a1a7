package standin;

/**
 * Stand-in web pages the app opens in its web view: the questionnaire and the disclaimer, whose
 * script calls the app's JsBridge handlers (changeTitle, downloadFile).
 */
final class Pages {
    private Pages() { }

    static void register(StandInServer server) {
        // Opened with ?userId=<UserName> when someone is logged in, without it otherwise.
        server.onPage("/Questionnaire/index", req -> {
            String user = req.param("userId");
            return html("问卷调查",
                    "<p>" + (user == null || user.isEmpty() ? "未登录，匿名作答" : "用户：" + escape(user)) + "</p>"
                    + "<p>1. 您每月到店消费几次？</p>"
                    + "<label><input type=\"radio\" name=\"q1\">1 次以下</label> "
                    + "<label><input type=\"radio\" name=\"q1\">2～5 次</label> "
                    + "<label><input type=\"radio\" name=\"q1\">5 次以上</label>"
                    + "<p>2. 您对商户的服务满意吗？</p>"
                    + "<label><input type=\"radio\" name=\"q2\">满意</label> "
                    + "<label><input type=\"radio\" name=\"q2\">一般</label> "
                    + "<label><input type=\"radio\" name=\"q2\">不满意</label>");
        });
        // The page names itself through changeTitle and offers its full text (files/docs/disclaimer.txt)
        // through downloadFile, whose name is URL-encoded.
        server.onPage("/rest/Elegance/Index", req -> html("免责条款",
                "<p>本应用所载商户与商品信息由商户提供，仅供参考，以实际销售为准。</p>"
                + "<p>用户在论坛发布的内容由发布者负责，不代表本应用观点。</p>"
                + "<p><a href=\"javascript:download()\">下载免责条款全文</a></p>"
                + "<script>"
                + "function bridge(name, data) {"
                + " if (window.WebViewJavascriptBridge) WebViewJavascriptBridge.callHandler(name, data); }"
                + "function download() {"
                + " bridge('downloadFile', JSON.stringify({url: '/docs/disclaimer.txt',"
                + " name: encodeURIComponent('免责条款.txt')})); }"
                + "bridge('changeTitle', document.title);"
                + "</script>"));
    }

    /** A small UTF-8 page with the title as heading. */
    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    /** The text with &amp;, &lt;, &gt; and &quot; escaped for HTML. */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
