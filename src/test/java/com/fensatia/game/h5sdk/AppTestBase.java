/*
 * Shared base for the app's Robolectric tests: each test gets fresh server state before it and a
 * stopped server after it, and launch or launchDirect opens MainActivity. Server answers arrive on
 * other threads and are delivered through the main looper, so tests must go through await or
 * settle instead of asserting right after a call. Recorder captures each listener callback as a
 * text entry for ordered checks.
 */
package com.fensatia.game.h5sdk;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.dh.DHSDKHelper;
import com.fensatia.game.h5sdk.activity.MainActivity;
import com.fensatia.game.sdk.BzInitListener;
import com.fensatia.game.sdk.BzSDKListener;
import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.server.BzServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would: the server stand-in up, MainActivity started with its storage
 * permission, the page bridge reached through the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Server state is static and outlives a test, so the request log is cleared and switchPay,
        // payDiscount and the paid flag are reset before starting.
        BzServer.requests.clear();
        BzServer.switchPay = 2;
        BzServer.payDiscount = 0.8f;
        DHSDKHelper.Platform.setPaid(false);
        BzServer.start(app);
    }

    @After
    public void stopServer() {
        BzServer.stop();
    }

    /** Starts MainActivity and waits for the game page to load. */
    protected MainActivity launch() throws Exception {
        // Granting storage first means setup does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // A non-null last loaded URL shows the page load has started.
        await(() -> webView().getLastLoadedUrl() != null);
        return activity;
    }

    /** As launch(), then on the direct channel (bz_channel_id 10001). */
    protected MainActivity launchDirect() throws Exception {
        launch();
        // Set after launch, so startup ran as usual and only later calls see the direct channel
        // id.
        BzBaseInfo.gChannelId = "10001";
        return activity;
    }

    protected ShadowWebView webView() {
        return shadowOf((WebView) activity.findViewById(R.id.fensatia_wv_game));
    }

    protected MainActivity.JSHook page() {
        // Tests call the page's bridge methods directly through this object, as page JavaScript
        // would.
        return (MainActivity.JSHook) webView().getJavascriptInterface("bz_android");
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds: each round checks the condition, fails if the deadline has
        // passed, drains the main looper and sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits until the server got the request and its answer had time to arrive. */
    protected static void settle(String request) throws Exception {
        await(() -> BzServer.requests.contains(request));
        // A request showing in the log does not mean its answer was delivered, so a fixed 300 ms
        // pause and one more looper drain follow.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the page got a javascript: call starting with the given text. */
    protected void awaitPage(String prefix) throws Exception {
        // getLastLoadedUrl is null before the first load, hence the null check before startsWith.
        await(() -> webView().getLastLoadedUrl() != null && webView().getLastLoadedUrl().startsWith(prefix));
    }

    /** Writes down what reaches it, as "what:value". */
    protected static class Recorder implements BzInitListener, BzSDKListener {
        /**
         * Entries are kept in arrival order, e.g. an init callback with code 2 is recorded as
         * init:2.
         */
        final List<String> calls = new ArrayList<>();

        void awaitCall(String call) throws Exception {
            await(() -> calls.contains(call));
        }

        @Override
        public void onInitResult(int code) {
            calls.add("init:" + code);
        }

        @Override
        public void onLoginResult(int code, BzToken token) {
            calls.add("login:" + code);
        }

        @Override
        public void onPayResult(int code) {
            calls.add("pay:" + code);
        }

        @Override
        public void onLogoutResult(int code) {
            calls.add("logout:" + code);
        }

        @Override
        public void onRealNameResult(BzRealNameInfo info) {
            // Two booleans are joined by a comma, so a real-name adult answer reads
            // realName:true,true.
            calls.add("realName:" + info.isRealName() + "," + info.isAdult());
        }

        @Override
        public void onExitSDK(int code) {
            calls.add("exit:" + code);
        }

        @Override
        public void onBind(int code, String msg) {
            calls.add("bind:" + msg);
        }

        @Override
        public void onLoginResult(String msg) {
            calls.add("account:" + msg);
        }

        @Override
        public void onAuthResult(BzToken token) {
            calls.add("auth:" + token.isSuc());
        }

        @Override
        public void onResult(int code, String msg) {
            calls.add("result:" + code);
        }
    }
}
