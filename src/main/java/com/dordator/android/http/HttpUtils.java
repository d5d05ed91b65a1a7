package com.dordator.android.http;

import android.os.Handler;
import android.os.Looper;

import com.dordator.android.http.callback.RequestCallBack;
import com.dordator.android.http.exception.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：后台线程下载，回调在主线程
 */
public class HttpUtils {
    private final int connTimeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    /**
     * 下载 url 到 target；autoResume 为 true 且文件已有一部分时，从已有的长度接着下载
     */
    public void download(final String url, final String target, final boolean autoResume,
                         final RequestCallBack<File> callBack) {
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    file.getParentFile().mkdirs();
                    long have = autoResume && file.exists() ? file.length() : 0;
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(connTimeout);
                    if (have > 0) {
                        conn.setRequestProperty("Range", "bytes=" + have + "-");
                    }
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                        throw new HttpException("HTTP " + code);
                    }
                    if (code == HttpURLConnection.HTTP_OK) {
                        have = 0;
                    }
                    final long total = have + conn.getContentLength();
                    long current = have;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, have > 0);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            final long loaded = current;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onLoading(total, loaded, false);
                                }
                            });
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e instanceof HttpException ? (HttpException) e : new HttpException(e),
                                    String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
