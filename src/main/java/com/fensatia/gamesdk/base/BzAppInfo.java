/*
 * Mutable holder for a context and five id strings, each with a plain getter and setter and no
 * checks. Fields that were never set read as null.
 */
package com.fensatia.gamesdk.base;

import android.content.Context;

/**
 * 从清单读取的应用信息
 */
public class BzAppInfo {
    /**
     * Holds whatever context is set; an Activity stored here stays reachable as long as this
     * object is.
     */
    private Context ctx;
    private String gid;
    private String subId;
    private String channelId;
    private String advCid;
    private String pkgId;

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAdvCid() {
        return advCid;
    }

    public void setAdvCid(String advCid) {
        this.advCid = advCid;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }
}
