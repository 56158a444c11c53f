/*
 * Init answer data: a page address and a payment app id, kept in underscore-named fields.
 */
package com.fensatia.gamesdk.net.bean;

/**
 * 初始化数据：游戏页面地址和客服QQ
 */
public class InitData {
    private String h5_url;
    private String pay_app_id;

    public String getH5_url() {
        return h5_url;
    }

    public String getPay_app_id() {
        return pay_app_id;
    }
}
