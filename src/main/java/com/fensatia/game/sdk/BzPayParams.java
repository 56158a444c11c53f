/*
 * Order data the game fills through setters and turns into JSON text with toString. roleLevel,
 * serverName, productDesc, vip and extension have no getters, so toString is the only way their
 * values leave the object.
 */
package com.fensatia.game.sdk;

import com.google.gson.Gson;

/**
 * 游戏传入的订单参数
 */
public class BzPayParams {
    /**
     * Number fields default to zero, so a fresh object serialises as price 0.0 and roleLevel 0.
     * Unset String fields are left out, because Gson skips nulls by default.
     */
    private float price;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String productId;
    private String productName;
    private String productDesc;
    private String orderID;
    private String vip;
    private String extension;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        // A new Gson per call writes every field by reflection, with or without a getter. Field
        // names are the JSON keys, so renaming a field changes this output.
        return new Gson().toJson(this);
    }
}
