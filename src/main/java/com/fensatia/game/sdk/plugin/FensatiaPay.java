/*
 * Singleton holding the channel's pay plugin and passing each pay call straight to it.
 */
package com.fensatia.game.sdk.plugin;

import com.fensatia.game.sdk.BzPay;
import com.fensatia.game.sdk.BzPayParams;

/**
 * 支付插件的统一入口，调用交给BzSDK.init创建的渠道插件
 */
public class FensatiaPay {
    private static FensatiaPay instance;
    /**
     * Set through init, which replaces any earlier plugin; it must be set before pay is called.
     */
    private BzPay payPlugin;

    public static FensatiaPay getInstance() {
        if (instance == null) {
            instance = new FensatiaPay();
        }
        return instance;
    }

    public void init(BzPay payPlugin) {
        this.payPlugin = payPlugin;
    }

    public void pay(BzPayParams params) {
        payPlugin.pay(params);
    }
}
