/*
 * Holds one request's result in a final field and is handed to RequestCallBack.onSuccess.
 */
package com.dordator.android.http;

/**
 * 请求结果
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
