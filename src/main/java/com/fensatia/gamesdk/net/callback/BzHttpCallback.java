/*
 * Receives a request's outcome: the parsed object through onSuccess, or a message string through
 * onFailed.
 */
package com.fensatia.gamesdk.net.callback;

/**
 * 网络请求结果，在主线程回调
 */
public interface BzHttpCallback<T> {
    void onSuccess(T data);

    void onFailed(String msg);
}
