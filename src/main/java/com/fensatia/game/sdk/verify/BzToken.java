/*
 * Login credential with plain getters and setters. isSuc decides whether BzSDK keeps the token as
 * the current user and whether the login dialog closes.
 */
package com.fensatia.game.sdk.verify;

/**
 * 服务端校验登录后返回的用户凭证
 */
public class BzToken {
    private boolean suc;
    private int uid;
    private String uname;
    /**
     * If Gson fills this type, as BzHttp does for its result types, the underscored field names
     * are the JSON keys it matches, so they must keep that spelling.
     */
    private String access_token;
    private String partner_uid;
    private String partner_uname;
    private String ext;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setPartner_uid(String partner_uid) {
        this.partner_uid = partner_uid;
    }

    public void setPartner_uname(String partner_uname) {
        this.partner_uname = partner_uname;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
