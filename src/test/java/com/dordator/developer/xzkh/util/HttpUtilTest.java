/*
 * Checks HttpUtil.map, which rewrites the app's fixed server address to the test server's base URL
 * and leaves other hosts unchanged, and checks HttpUtil.post through one shared handler. That
 * handler records the reply, the failure and the looper it ran on, and each test waits until a
 * reply or a failure is set. One test posts to a live echo route and expects a JSON reply handled
 * on the main thread; the other stops `server` first and expects onFailure.
 */
package com.dordator.developer.xzkh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest extends StandInTestBase {
    /**
     * The callbacks fill these references and the test reads them after waiting; each test method
     * gets new ones.
     */
    private final AtomicReference<String> reply = new AtomicReference<>();
    private final AtomicReference<Throwable> failure = new AtomicReference<>();
    private final AtomicReference<Looper> callbackLooper = new AtomicReference<>();

    private final TextHttpResponseHandler handler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Recording the looper lets the test prove the reply was handled on the main thread.
            callbackLooper.set(Looper.myLooper());
            reply.set(responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failure without a throwable still stores a non-null value, built from the body, so
            // the wait condition ends.
            failure.set(throwable == null ? new Exception(responseString) : throwable);
        }
    };

    @Before
    public void setUp() throws Exception {
        // The route answers "hello " followed by the request's name parameter.
        server.on("/rest/Echo/Name", req -> "hello " + req.param("name"));
    }

    @Test
    public void fixedAddressGoesToTheSettingAndTheReplyReachesOnSuccessOnTheMainThread() throws Exception {
        assertEquals(server.baseUrl() + "/rest/Echo/Name", HttpUtil.map("http://203.0.113.10:81/rest/Echo/Name"));
        assertEquals("http://other.host/a.png", HttpUtil.map("http://other.host/a.png"));

        RequestParams params = new RequestParams();
        params.put("Name", "张三");
        // The path and the key are spelled in a different case from the route; the expected reply
        // shows they still match.
        HttpUtil.post("http://203.0.113.10:81/rest/echo/name", params, handler);
        StandIn.idleUntil(() -> reply.get() != null || failure.get() != null);

        assertNotNull(reply.get());
        assertSame(Looper.getMainLooper(), callbackLooper.get());
        // The reply is JSON wrapping the route's answer: statu is 1 and data holds the echoed
        // text.
        BaseResultModel data = JSON.parseObject(reply.get(), BaseResultModel.class);
        assertEquals(1, data.getStatu());
        assertEquals("hello 张三", data.getData());
    }

    @Test
    public void aServerThatIsDownReachesOnFailure() throws Exception {
        // Stopping the server before the post makes the request fail instead of getting a reply.
        server.stop();
        HttpUtil.post("http://203.0.113.10:81/rest/Echo/Name", new RequestParams(), handler);
        StandIn.idleUntil(() -> reply.get() != null || failure.get() != null);
        assertNotNull(failure.get());
    }
}
