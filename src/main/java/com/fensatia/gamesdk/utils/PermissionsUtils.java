/*
 * Keeps one pending listener in a shared instance. requestPermission stores it and asks the
 * activity, and the activity must forward its result to onRequestPermissionsResult, which answers
 * pass or forbid. A later request replaces the stored listener, so only the latest caller hears
 * back.
 */
package com.fensatia.gamesdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 动态权限申请，结果由onRequestPermissionsResult交回
 */
public class PermissionsUtils {
    /**
     * Results carrying any other request code are ignored, so other permission requests in the
     * same activity pass through untouched.
     */
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance;
    private IPermissionsResult permissionsResult;

    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    /**
     * Returns true as soon as one permission is not granted; an empty array gives false.
     */
    public boolean lacksPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void requestPermission(Activity activity, String[] permissions, IPermissionsResult result) {
        permissionsResult = result;
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Passes only when every permission was granted; an empty answer is a cancelled request.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        // For {GRANTED, DENIED}, granted starts true because the array is non-empty and turns
        // false at the second entry.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionsResult.passPermissons();
        } else {
            permissionsResult.forbitPermissons();
        }
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
