package com.dh.log;

import android.util.Log;

/**
 * Stand-in for the DianHun channel SDK's event logger: the events go to the device log.
 */
public class DHLogger {
    public static void d(String event, String level, String json) {
        Log.d("DHLogger", event + " [" + level + "] " + json);
    }
}
