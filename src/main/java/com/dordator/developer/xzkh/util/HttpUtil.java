/*
 * Sends form posts through one shared asynchronous client and routes every address through map,
 * which can swap the fixed SERVER prefix for another host named by a system property. ImgLoader
 * also uses map, so images follow the same redirect.
 */
package com.dordator.developer.xzkh.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络请求。代码中的服务器地址固定为 SERVER；设置了系统属性 xzkh.server 时
 * （例如 http://127.0.0.1:8081），以 SERVER 开头的地址都改发到那里。
 */
public class HttpUtil {
    public static final String SERVER = "http://203.0.113.10:81";
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        /** 每个请求用自己的上下文：共用一个时，同时发出的请求会读到彼此已释放的连接（Connection has been shut down） */
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest request,
                                            String contentType, ResponseHandlerInterface handler, Context context) {
            // The new context takes the shared one as its parent, so the shared one's values are
            // still visible to lookups.
            return super.sendRequest(httpClient, new BasicHttpContext(httpContext), request, contentType, handler, context);
        }
    };

    /** 请求、图片、网页和下载的地址都经过这里 */
    public static String map(String url) {
        // Read on every call, so setting the property takes effect without recreating the client.
        String server = System.getProperty("xzkh.server");
        // Only the prefix is replaced: with the property set to S, SERVER + "/api/x" becomes S +
        // "/api/x". Other addresses and null pass through unchanged.
        if (server != null && url != null && url.startsWith(SERVER)) {
            return server + url.substring(SERVER.length());
        }
        return url;
    }

    public static void post(String url, RequestParams params, TextHttpResponseHandler handler) {
        client.post(map(url), params, handler);
    }
}
