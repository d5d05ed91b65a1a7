/*
 * Receives the events of HttpUtils.download. onStart and onLoading are optional hooks that do
 * nothing by default, while subclasses must handle onSuccess and onFailure.
 */
package com.dordator.android.http.callback;

import com.dordator.android.http.ResponseInfo;
import com.dordator.android.http.exception.HttpException;

/**
 * 请求回调，都在主线程调用
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
