/*
 * Server answer to an order request, carrying OrderData with the inherited code and message.
 */
package com.fensatia.gamesdk.net.bean;

public class OrderBean extends BaseResponse {
    private OrderData data;

    public OrderData getData() {
        return data;
    }
}
