/*
 * Singleton between the game, the channel plugins and the server. init reads plugin class names
 * from manifest meta-data, builds the plugins by reflection and hands them to the user and pay
 * holders. A login message from the channel goes to the listener and then to BzLoginAPI.verify,
 * whose token flows back through onAuthResult. Lifecycle events are forwarded to whichever
 * BzActivityCallback was set. setSDKListener must run before any result arrives, since each result
 * method calls the listener directly.
 */
package com.fensatia.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fensatia.game.sdk.plugin.FensatiaPay;
import com.fensatia.game.sdk.plugin.FensatiaUser;
import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;

/**
 * SDK核心：保存游戏Activity，创建渠道插件，把结果交给监听者
 */
public class BzSDK {
    /**
     * Created on first call to getInstance, without locking, and kept afterwards.
     */
    private static BzSDK instance;
    /**
     * The game's activity, used for meta-data lookups and passed to plugin constructors. It is set
     * by setContext or by init.
     */
    private Activity context;
    private BzSDKListener listener;
    private BzActivityCallback activityCallback;
    /**
     * The last token whose isSuc was true; null at start and after setUserNull.
     */
    private BzToken user;

    /**
     * No lock guards the check, so two threads calling it at first use could each build an
     * instance.
     */
    public static BzSDK getInstance() {
        if (instance == null) {
            instance = new BzSDK();
        }
        return instance;
    }

    /**
     * Keeps the game's activity before init, so the configured ids can already be read.
     */
    public void setContext(Activity activity) {
        this.context = activity;
    }

    /**
     * Creates the user and pay plugins that the manifest names (bz_user_plugin, bz_pay_plugin).
     */
    public void init(Activity activity) {
        // The context is set first because newPlugin reads meta-data through it and passes it to
        // constructors.
        this.context = activity;
        // The casts sit outside newPlugin's try. A configured class of the wrong type therefore
        // throws ClassCastException here, while a failed creation passes null on to the holder.
        FensatiaUser.getInstance().init((BzUserAdapter) newPlugin("bz_user_plugin"));
        FensatiaPay.getInstance().init((BzPay) newPlugin("bz_pay_plugin"));
    }

    /**
     * Looks up the class named under key and prefers a constructor taking an Activity. Any
     * failure, including a missing key (Class.forName rejects a null name), is logged and gives
     * null.
     */
    private Object newPlugin(String key) {
        String name = BzSDKTools.getMetaData(context, key);
        try {
            Class<?> type = Class.forName(name);
            try {
                return type.getConstructor(Activity.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                // The fallback needs an accessible no-argument constructor. If it also fails, the
                // outer catch logs and returns null.
                return type.newInstance();
            }
        } catch (Exception e) {
            Log.e("fensatia", "plugin not created: " + name, e);
            return null;
        }
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Reads bz_adv_id through the stored context, so it works once setContext or init has run.
     */
    public String getAdvID() {
        return BzSDKTools.getMetaData(context, "bz_adv_id");
    }

    public String getPkgID() {
        return BzSDKTools.getMetaData(context, "bz_pkg_id");
    }

    public void setSDKListener(BzSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(BzActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * Passes the code and message straight to the listener. One caller here reports code 5 when
     * verification fails.
     */
    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    /**
     * The channel's account message goes to the listener and to the server, whose verified token
     * becomes the user.
     */
    public void onLoginResult(String msg) {
        listener.onLoginResult(msg);
        // Verification starts only after the listener has seen the raw message. A request failure
        // reports code 5 through onResult instead of an auth result.
        BzLoginAPI.verify(msg, new BzHttpCallback<BzToken>() {
            @Override
            public void onSuccess(BzToken token) {
                onAuthResult(token);
            }

            @Override
            public void onFailed(String error) {
                onResult(5, error);
            }
        });
    }

    public void onAuthResult(BzToken token) {
        // Only a successful token replaces the stored user and the global copy. A failed one still
        // reaches the listener, so the game sees every outcome.
        if (token.isSuc()) {
            user = token;
            BzBaseInfo.gUser = token;
        }
        listener.onAuthResult(token);
    }

    public void onRealNameResult(BzRealNameInfo realNameInfo) {
        listener.onRealNameResult(realNameInfo);
    }

    public BzToken getUser() {
        return user;
    }

    /**
     * After this, getUser returns null until the next successful onAuthResult.
     */
    public void setUserNull() {
        user = null;
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns. From any other
        // thread it is posted and runs later, so the caller cannot count on it having run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    // Lifecycle calls reach the channel's callback once a channel has set one.

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The activity argument stops here; the callback gets only the bundle.
        if (activityCallback != null) activityCallback.onCreate(savedInstanceState);
    }

    public void onStart() {
        if (activityCallback != null) activityCallback.onStart();
    }

    public void onPause() {
        if (activityCallback != null) activityCallback.onPause();
    }

    public void onResume() {
        if (activityCallback != null) activityCallback.onResume();
    }

    public void onStop() {
        if (activityCallback != null) activityCallback.onStop();
    }

    public void onDestroy() {
        if (activityCallback != null) activityCallback.onDestroy();
    }

    public void onRestart() {
        if (activityCallback != null) activityCallback.onRestart();
    }

    public void onBackPressed() {
        if (activityCallback != null) activityCallback.onBackPressed();
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) activityCallback.onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallback != null) activityCallback.onWindowFocusChanged(hasFocus);
    }
}
