// Stand-in for the JsBridge library's web view (not served by any registry): registerHandler keeps the
// handlers, and the page's script calls them by name through one JavaScript interface,
// WebViewJavascriptBridge.callHandler(name, data); an answer goes back to WebViewJavascriptBridge.onReply(name, data).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "WebViewJavascriptBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** Called by the page's script (on a background thread); the handler runs on the main thread. */
    @JavascriptInterface
    public void callHandler(final String name, final String data) {
        // JsBridge's own callHandler(name, data, callback) calls a handler in the page; this one
        // is called by the page.
        post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(name);
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            evaluateJavascript("WebViewJavascriptBridge.onReply(" + JSON.toJSONString(name)
                                    + "," + JSON.toJSONString(answer) + ")", null);
                        }
                    });
                }
            }
        });
    }
}
