/*
 * Exercises MainActivity end to end: the page address loaded from the server at startup, a refused
 * storage permission, failed init with no server, the restart prompt, moving the page for the soft
 * keyboard, and lifecycle calls reaching the channel.
 */
package com.fensatia.game.h5sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.dh.framework.DHFramework;
import com.fensatia.game.h5sdk.activity.MainActivity;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.BzAPI;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.utils.Bzsp;
import com.fensatia.server.BzServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startLoadsTheGamePageFromTheServer() throws Exception {
        launch();
        // The page URL is the local server's address with channel=10002 appended.
        assertEquals("http://127.0.0.1:18321/h5/1001/index.html?channel=10002", webView().getLastLoadedUrl());
        // The activation answer and the crash log arrive on their own threads.
        await(() -> Bzsp.getStringKeyForBoolValue(activity, "fensatia_active"));
        await(() -> BzServer.requests.contains("/sdk/log"));
        // The channel SDK was initialised: its config holds the app's meta-data.
        assertEquals(20001, DHFramework.getInstance().getConf(activity).DATA.getInt("dh_appId"));
    }

    @Test
    public void refusedPermissionStillLoadsTheGame() throws Exception {
        // Built without granting storage, so MainActivity has to ask for it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The denial goes back with the request code the activity used, and the page must still
        // load.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        await(() -> webView().getLastLoadedUrl() != null);
    }

    @Test
    public void serverDownFailsInit() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stopped after setup, so only the explicit initSDK call below meets a dead server.
        BzServer.stop();
        try {
            Recorder recorder = new Recorder();
            BzAPI.getInstance().initSDK(activity, null, recorder);
            recorder.awaitCall("init:2");
        } finally {
            // Restarted in finally, so stopServer and later tests find it running.
            BzServer.start(app);
        }
    }

    @Test
    public void pageThatFailsToLoadOffersARestart() throws Exception {
        launch();
        // With gData cleared, result code 1 is expected to bring up the restart dialog.
        BzBaseInfo.gData = null;
        BzSDK.getInstance().onResult(1, "init again");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重启游戏", shadowOf(dialog).getTitle());
        // Pressing the positive button and draining the looper should start MainActivity anew.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void softKeyboardMovesThePageUp() throws Exception {
        launch();
        View frame = activity.findViewById(R.id.LinearLayout);
        int height = frame.getHeight();
        // Shrinking the frame to half its height, e.g. from 1000 to 500, must give the page a top
        // margin of -500, and restoring the height gives 0.
        frame.layout(0, 0, frame.getWidth(), height / 2);
        View page = activity.findViewById(R.id.fensatia_wv_game);
        assertEquals(-(height - height / 2), ((RelativeLayout.LayoutParams) page.getLayoutParams()).topMargin);
        frame.layout(0, 0, frame.getWidth(), height);
        assertEquals(0, ((RelativeLayout.LayoutParams) page.getLayoutParams()).topMargin);
    }

    @Test
    public void lifecycleReachesTheChannel() throws Exception {
        launch();
        assertEquals("Dianhun", Bzsp.getQD(activity));
        // Pause, stop and destroy run in order, so the channel sees the full shutdown.
        controller.pause().stop().destroy();
        // The channel's onDestroy clears its stored marker.
        assertEquals("", Bzsp.getQD(activity));
    }
}
