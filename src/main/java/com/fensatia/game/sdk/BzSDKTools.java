package com.fensatia.game.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class BzSDKTools {
    /**
     * Reads a manifest meta-data value as text; numbers come back as their digits, a missing key
     * as null.
     */
    public static String getMetaData(Context context, String key) {
        Bundle data = getMetaData(context);
        Object value = data == null ? null : data.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * The app's manifest meta-data, or null where it has none.
     */
    public static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
