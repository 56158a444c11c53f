/*
 * Server answer to init, carrying InitData alongside the inherited code and message.
 */
package com.fensatia.gamesdk.net.bean;

public class InitBean extends BaseResponse {
    private InitData data;

    public InitData getData() {
        return data;
    }
}
