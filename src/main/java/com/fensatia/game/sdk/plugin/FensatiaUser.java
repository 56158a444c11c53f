/*
 * Singleton holding the channel's user plugin, set from BzSDK.init. Each call passes straight to
 * the plugin, so a method the plugin does not override runs the adapter's empty default.
 */
package com.fensatia.game.sdk.plugin;

import com.fensatia.game.sdk.BzUserAdapter;
import com.fensatia.game.sdk.BzUserExtraData;

/**
 * 用户插件的统一入口，调用交给BzSDK.init创建的渠道插件
 */
public class FensatiaUser {
    private static FensatiaUser instance;
    /**
     * Must be set by init before any other method here is called; a later init replaces it.
     */
    private BzUserAdapter userPlugin;

    public static FensatiaUser getInstance() {
        if (instance == null) {
            instance = new FensatiaUser();
        }
        return instance;
    }

    public void init(BzUserAdapter userPlugin) {
        this.userPlugin = userPlugin;
    }

    public void login() {
        userPlugin.login();
    }

    public void exit() {
        userPlugin.exit();
    }

    public void logout() {
        userPlugin.logout();
    }

    public void submitExtraData(BzUserExtraData extraData) {
        userPlugin.submitExtraData(extraData);
    }

    public void realNameRegister() {
        userPlugin.realNameRegister();
    }

    public void queryAntiAddiction() {
        // Asked only where the channel says it supports the query.
        if (userPlugin.isSupportMethod("queryAntiAddiction")) {
            userPlugin.queryAntiAddiction();
        }
    }

    public void bind() {
        userPlugin.bind();
    }
}
