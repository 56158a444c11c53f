/*
 * Holds the code and message shared by the server answers parsed here.
 */
package com.fensatia.gamesdk.net.bean;

public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
