package com.dh.framework.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the DianHun channel SDK's JSON helper.
 */
public class DHJsonUtils {
    public static String toJson(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }
}
