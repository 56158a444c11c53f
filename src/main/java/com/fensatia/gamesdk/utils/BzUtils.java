/*
 * Small lookups against the host app: resource ids by name, integer meta-data, and whether given
 * packages are installed as judged by PackageManager.
 */
package com.fensatia.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.gamesdk.base.BzBaseInfo;

public class BzUtils {
    /**
     * Looks a resource up by type and name in the app's package, so the SDK needs no R class.
     */
    public static int addRInfo(String type, String name) {
        // Needs BzBaseInfo.gContext set first; getIdentifier returns 0 when no such resource
        // exists, e.g. addRInfo("id", "missing") gives 0.
        return BzBaseInfo.gContext.getResources().getIdentifier(name, type, BzBaseInfo.gContext.getPackageName());
    }

    public static int getIntFromMetaData(Context context, String key) {
        Bundle data = BzSDKTools.getMetaData(context);
        // Missing meta-data gives 0, the same as a key absent from the bundle.
        return data == null ? 0 : data.getInt(key);
    }

    public static boolean isWxInstall(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * A package counts as installed when getPackageInfo returns; NameNotFoundException means
     * absent.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
