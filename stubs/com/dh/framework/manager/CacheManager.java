package com.dh.framework.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DianHun channel SDK's cache: values the channel keeps for the game to read.
 */
public class CacheManager {
    private static final Map<String, String> CACHE = new HashMap<>();

    public static String getString(String key) {
        return CACHE.get(key);
    }

    public static void putString(String key, String value) {
        CACHE.put(key, value);
    }
}
