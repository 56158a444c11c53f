/*
 * Singleton whose login opens a new account login dialog on the activity's platform fragment
 * manager.
 */
package com.fensatia.gamesdk.connect;

import android.app.Activity;

import com.fensatia.gamesdk.dialog.BzLoginDialog;

/**
 * 直接接入的登录流程
 */
public class BzLoginControl {
    private static BzLoginControl instance;

    public static BzLoginControl getInstance() {
        if (instance == null) {
            instance = new BzLoginControl();
        }
        return instance;
    }

    /**
     * Shows the account login dialog; its result reaches BzSDK.onAuthResult.
     */
    public void login(Activity activity, boolean autoLogin, String account) {
        // The platform fragment manager is used, matching the android.app.DialogFragment base of
        // the dialog. Each call shows a new dialog under the tag loginDialog.
        new BzLoginDialog().show(activity.getFragmentManager(), "loginDialog");
    }
}
