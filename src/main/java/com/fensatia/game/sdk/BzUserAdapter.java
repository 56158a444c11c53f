/*
 * Base for channel user plugins: each action defaults to doing nothing, and isSupportMethod tells
 * callers which actions a channel really implements.
 */
package com.fensatia.game.sdk;

/**
 * 用户插件的基类，渠道只覆盖它支持的方法
 */
public abstract class BzUserAdapter {
    public void login() {
    }

    public void submitExtraData(BzUserExtraData extraData) {
    }

    public void exit() {
    }

    public void realNameRegister() {
    }

    public void logout() {
    }

    public void bind() {
    }

    public void queryAntiAddiction() {
    }

    /**
     * The user holder checks this with the name queryAntiAddiction before forwarding that query.
     */
    public abstract boolean isSupportMethod(String method);
}
