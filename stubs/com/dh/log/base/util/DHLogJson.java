package com.dh.log.base.util;

import com.google.gson.Gson;

import java.util.Collections;

/**
 * Stand-in for the DianHun channel SDK's log message builder.
 */
public class DHLogJson {
    private String log;

    public static DHLogJson Json() {
        return new DHLogJson();
    }

    public DHLogJson log(String log) {
        this.log = log;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(Collections.singletonMap("log", log));
    }
}
