package com.dh.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the DianHun channel SDK's reader of the app's manifest meta-data.
 */
public class DHMetaDataUtils {
    public static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean getBoolean(Context context, String key) {
        Bundle data = getMetaData(context);
        return data != null && data.getBoolean(key);
    }
}
