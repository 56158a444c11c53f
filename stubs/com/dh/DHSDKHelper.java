package com.dh;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.utils.DHJsonUtils;
import com.fensatia.gamesdk.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the DianHun channel SDK (sign-in, billing, analytics), which no registry serves.
 * Each call answers at once through the callback with the code the real SDK uses, as the channel
 * would after its own screens: a new guest account on login, an unpaid answer to every payment
 * unless a test has set payments paid.
 */
public class DHSDKHelper {
    private static final DHSDKHelper instance = new DHSDKHelper();
    private final Platform platform = new Platform();
    private final Analysis analysis = new Analysis();

    public static DHSDKHelper getInstance() {
        return instance;
    }

    public void init(Activity activity, IDHSDKCallback callback) {
        DHFramework.getInstance().getConf(activity);
        callback.onDHSDKResult(0, 0, "");
    }

    public void exit(Activity activity, IDHSDKCallback callback) {
        callback.onDHSDKResult(3, 0, "");
    }

    public Platform getPlatform() {
        return platform;
    }

    public Analysis getAnalysis() {
        return analysis;
    }

    // The channel has nothing to do in the activity's lifecycle here.

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public static class Platform {
        private static boolean paid;
        private final Random random = new Random();
        private boolean bound;
        private boolean realNameAuth;
        /** The last payment asked for, as the game sent it. */
        public String lastPayInfo;

        /**
         * Only a test's own call sets payments paid; the channel answers unpaid otherwise.
         */
        public static void setPaid(boolean value) {
            paid = value;
        }

        /**
         * Signs in a new guest account; sign is the MD5 of accountid, token and timestamp.
         */
        public void login(Activity activity, IDHSDKCallback callback) {
            String accountid = String.valueOf(100000 + random.nextInt(900000));
            String token = UUID.randomUUID().toString();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> account = new HashMap<>();
            account.put("account", "guest" + accountid);
            account.put("accountid", accountid);
            account.put("bindChannel", "");
            account.put("guestid", accountid);
            account.put("logintype", "guest");
            account.put("memo", "");
            account.put("mobileinfo", Build.MODEL);
            account.put("region", "CN");
            account.put("sign", EncryptUtils.md5(accountid + token + timestamp));
            account.put("timestamp", timestamp);
            account.put("token", token);
            bound = false;
            realNameAuth = false;
            callback.onDHSDKResult(1, 0, DHJsonUtils.toJson(account));
        }

        public void logout(Activity activity, IDHSDKCallback callback) {
            callback.onDHSDKResult(4, 0, "");
        }

        public void pay(Activity activity, String payInfo, IDHSDKCallback callback) {
            lastPayInfo = payInfo;
            CacheManager.putString("orderId", "DH" + System.currentTimeMillis());
            CacheManager.putString("dh_channelId", "dh_wallet");
            callback.onDHSDKResult(2, paid ? 0 : 1, payInfo);
        }

        /**
         * Binds the guest account once; a second link reports it is already bound (24).
         */
        public void link(Activity activity, IDHSDKCallback callback) {
            if (bound) {
                callback.onDHSDKResult(24, 0, "");
            } else {
                bound = true;
                callback.onDHSDKResult(23, 0, "");
            }
        }

        public void checkRealName(Activity activity, IDHSDKCallback callback) {
            callback.onDHSDKResult(31, 0, "{\"isRealNameAuth\":" + (realNameAuth ? 1 : 0) + "}");
        }

        public void realNameAuth(Activity activity, IDHSDKCallback callback) {
            realNameAuth = true;
            callback.onDHSDKResult(22, 0, "{\"isAdult\":1,\"isRealNameAuth\":1}");
        }
    }

    public static class Analysis {
        /**
         * Names of the events tracked, in order.
         */
        public final List<String> events = new ArrayList<>();

        public void trackEvent(Activity activity, String event, HashMap<String, Object> values) {
            events.add(event);
            Log.d("DHAnalysis", event + " " + values);
        }
    }
}
