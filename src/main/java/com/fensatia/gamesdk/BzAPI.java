/*
 * Game-facing singleton that forwards each call. Login, logout, exit, pay, role data and bind go
 * to BzConnectSDK; lifecycle events go to BzSDK, which passes them on to the channel's callback.
 * initSDK must come first, since it stores the activity in BzSDK before BzConnectSDK starts.
 */
package com.fensatia.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fensatia.game.sdk.BzInitListener;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.gamesdk.connect.BzConnectSDK;
import com.fensatia.gamesdk.utils.PermissionsUtils;

/**
 * 游戏调用的SDK接口
 */
public class BzAPI {
    private static BzAPI instance;

    public static BzAPI getInstance() {
        if (instance == null) {
            instance = new BzAPI();
        }
        return instance;
    }

    public void initSDK(Activity activity, Bundle savedInstanceState, BzInitListener listener) {
        // Storing the activity before BzConnectSDK.initSDK lets meta-data reads through BzSDK work
        // during that init.
        BzSDK.getInstance().setContext(activity);
        BzConnectSDK.getInstance().initSDK(activity, savedInstanceState, listener);
    }

    public void login(Activity activity) {
        BzConnectSDK.getInstance().loginSDK(activity);
    }

    public void logout(Activity activity) {
        BzConnectSDK.getInstance().logoutSDK(activity);
    }

    public void exit(Activity activity) {
        BzConnectSDK.getInstance().exitSDK(activity);
    }

    public void pay(Activity activity, BzPayParams params) {
        BzConnectSDK.getInstance().pay(activity, params);
    }

    /**
     * The game-facing name differs, but this is the same role-data report as submitExtraData.
     */
    public void submitExtendData(BzUserExtraData data) {
        BzConnectSDK.getInstance().submitExtraData(data);
    }

    public void bind() {
        BzConnectSDK.getInstance().bind();
    }

    /**
     * The lifecycle methods drop their activity argument; BzSDK works with the activity it already
     * holds.
     */
    public void onStart(Activity activity) {
        BzSDK.getInstance().onStart();
    }

    public void onResume(Activity activity) {
        BzSDK.getInstance().onResume();
    }

    public void onPause(Activity activity) {
        BzSDK.getInstance().onPause();
    }

    public void onStop(Activity activity) {
        BzSDK.getInstance().onStop();
    }

    public void onDestroy(Activity activity) {
        BzSDK.getInstance().onDestroy();
    }

    public void onRestart(Activity activity) {
        BzSDK.getInstance().onRestart();
    }

    public void onBackPressed() {
        BzSDK.getInstance().onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        BzSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onNewIntent(Intent intent) {
        BzSDK.getInstance().onNewIntent(intent);
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // PermissionsUtils sees the result before the channel callback, and receives only the
        // request code and the grants, not the permission names.
        PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, grantResults);
        BzSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        BzSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BzSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
