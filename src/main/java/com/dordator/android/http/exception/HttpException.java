/*
 * Checked exception that keeps the underlying download failure as its cause.
 */
package com.dordator.android.http.exception;

/**
 * 请求失败
 */
public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }
}
