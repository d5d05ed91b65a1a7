// Stand-in for the JsBridge library's reply type (not served by any registry).
package com.github.lzyzsd.jsbridge;

/** Sends a handler's answer back to the page. */
public interface CallBackFunction {
    void onCallBack(String data);
}
