/*
 * Holds a single pay type string, exposed read-only.
 */
package com.fensatia.gamesdk.net.bean;

public class PayChannelData {
    private String paytype;

    public String getPaytype() {
        return paytype;
    }
}
