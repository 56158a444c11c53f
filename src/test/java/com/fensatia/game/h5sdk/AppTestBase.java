package com.fensatia.game.h5sdk;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.fensatia.game.h5sdk.activity.MainActivity;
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
        BzServer.requests.clear();
        BzServer.start(app);
    }

    @After
    public void stopServer() {
        BzServer.stop();
    }

    /** Starts MainActivity and waits for the game page to load. */
    protected MainActivity launch() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return webView().getLastLoadedUrl() != null;
            }
        });
        return activity;
    }

    /** As launch(), then on the direct channel (bz_channel_id 10001). */
    protected MainActivity launchDirect() throws Exception {
        launch();
        BzBaseInfo.gChannelId = "10001";
        return activity;
    }

    protected ShadowWebView webView() {
        return shadowOf((WebView) activity.findViewById(R.id.fensatia_wv_game));
    }

    protected MainActivity.JSHook page() {
        return (MainActivity.JSHook) webView().getJavascriptInterface("bz_android");
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits until the page got a javascript: call starting with the given text. */
    protected void awaitPage(final String prefix) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = webView().getLastLoadedUrl();
                return url != null && url.startsWith(prefix);
            }
        });
    }
}
