/*
 * Two read-only flags with no setters; they move from false only through reflection, such as
 * Gson's.
 */
package com.fensatia.game.sdk.verify;

/**
 * 实名认证结果
 */
public class BzRealNameInfo {
    private boolean realName;
    private boolean adult;

    public boolean isRealName() {
        return realName;
    }

    public boolean isAdult() {
        return adult;
    }
}
