package com.dh.callback;

/**
 * Stand-in for the DianHun channel SDK's result callback (not served by any registry).
 */
public interface IDHSDKCallback {
    void onDHSDKResult(int code, int retCode, String result);
}
