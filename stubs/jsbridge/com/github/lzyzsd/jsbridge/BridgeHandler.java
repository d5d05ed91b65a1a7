// Stand-in for the JsBridge library's handler type (not served by any registry).
package com.github.lzyzsd.jsbridge;

/** A native handler that the page calls by name. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
