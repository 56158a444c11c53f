/*
 * Holds an order returned for payment: its id, user id, a pay switch flag, the discount factor on
 * the list price, and the pay channels to offer. It has only getters and setters, and the discount
 * dialog needs pay_channel to hold at least one entry.
 */
package com.fensatia.gamesdk.net.bean;

import java.util.List;

public class OrderData {

    private String order_id;
    private int uid;
    private int switch_pay;
    /**
     * The discount dialog multiplies the list price by this value, so 1.0 means full price and
     * 0.85 means 15% off.
     */
    private float pay_discount;
    private List<PayChannelData> pay_channel;

    public String getOrder_id() {
        return order_id;
    }

    public List<PayChannelData> getPay_channel() {
        return pay_channel;
    }

    public float getPay_discount() {
        return pay_discount;
    }

    public int getSwitch_pay() {
        return switch_pay;
    }

    public int getUid() {
        return uid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPay_channel(List<PayChannelData> pay_channel) {
        this.pay_channel = pay_channel;
    }

    public void setPay_discount(float pay_discount) {
        this.pay_discount = pay_discount;
    }

    public void setSwitch_pay(int switch_pay) {
        this.switch_pay = switch_pay;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
