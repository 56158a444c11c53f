package com.fensatia.game.h5sdk;

import android.Manifest;
import android.content.pm.PackageManager;

import com.dh.framework.DHFramework;
import com.fensatia.game.h5sdk.activity.MainActivity;
import com.fensatia.gamesdk.utils.Bzsp;
import com.fensatia.server.BzServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startLoadsTheGamePageFromTheServer() throws Exception {
        launch();
        assertEquals("http://127.0.0.1:18321/h5/1001/index.html?channel=10002", webView().getLastLoadedUrl());
        assertTrue(Bzsp.getStringKeyForBoolValue(activity, "fensatia_active"));
        assertTrue(BzServer.requests.contains("/sdk/log"));
        // The channel SDK was initialised: its config holds the app's meta-data.
        assertEquals(20001, DHFramework.getInstance().getConf(activity).DATA.getInt("dh_appId"));
    }

    @Test
    public void refusedPermissionMakesNoInit() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        Thread.sleep(200);
        assertFalse(BzServer.requests.contains("/sdk/init"));
    }
}
