/*
 * Downloads a URL into a local file through android-async-http and reports start, progress,
 * success and failure to a RequestCallBack. download() calls onStart right away. Unless resuming,
 * it deletes the target so the download starts over. It then hands the request to a new
 * AsyncHttpClient with a range-aware file handler, and that handler's callbacks are turned into
 * RequestCallBack calls.
 */
package com.dordator.android.http;

import com.dordator.android.http.callback.RequestCallBack;
import com.dordator.android.http.exception.HttpException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * 文件下载：交给 android-async-http，回调在主线程
 */
public class HttpUtils {
    /**
     * The only client setting applied; it is passed to every AsyncHttpClient that download
     * creates.
     */
    private final int connTimeout;

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    /**
     * 下载 url 到 target；autoResume 为 true 且文件已有一部分时，从已有的长度接着下载
     */
    public void download(String url, String target, boolean autoResume,
                         final RequestCallBack<File> callBack) {
        callBack.onStart();
        File file = new File(target);
        if (!autoResume) {
            // With the file gone, the range handler starts from byte zero instead of appending. If
            // there is nothing to delete, the result is ignored.
            file.delete();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(connTimeout);
        client.get(url, new RangeFileAsyncHttpResponseHandler(file) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // The callback takes the total first and then the bytes written so far, so the
                // order is swapped here; isUploading is always false.
                callBack.onLoading(totalSize, bytesWritten, false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                callBack.onSuccess(new ResponseInfo<File>(response));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                callBack.onFailure(new HttpException(throwable), String.valueOf(throwable.getMessage()));
            }
        });
    }
}
