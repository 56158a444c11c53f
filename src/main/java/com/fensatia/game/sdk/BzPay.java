/*
 * Pay plugin contract: the pay holder calls pay for each order.
 */
package com.fensatia.game.sdk;

/**
 * 支付插件
 */
public interface BzPay {
    void pay(BzPayParams data);

    boolean isSupportMethod(String methodName);
}
