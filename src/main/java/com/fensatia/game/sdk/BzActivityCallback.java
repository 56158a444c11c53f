/*
 * Lifecycle hooks a channel plugin registers through BzSDK.setActivityCallback. BzSDK forwards
 * each matching activity event here, and does nothing while no callback is set. onCreate receives
 * only the bundle, not the activity, so a plugin needing the activity must get it elsewhere.
 */
package com.fensatia.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道插件接收的Activity生命周期
 */
public interface BzActivityCallback {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();

    void onRestart();

    void onBackPressed();

    void onNewIntent(Intent newIntent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);
}
