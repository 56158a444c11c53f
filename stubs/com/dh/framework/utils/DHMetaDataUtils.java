package com.dh.framework.utils;

import android.content.Context;
import android.os.Bundle;

import com.fensatia.game.sdk.BzSDKTools;

/**
 * Stand-in for the DianHun channel SDK's reader of the app's manifest meta-data.
 */
public class DHMetaDataUtils {
    public static Bundle getMetaData(Context context) {
        return BzSDKTools.getMetaData(context);
    }

    public static boolean getBoolean(Context context, String key) {
        Bundle data = getMetaData(context);
        return data != null && data.getBoolean(key);
    }
}
