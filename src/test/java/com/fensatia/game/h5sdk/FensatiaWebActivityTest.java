/*
 * Opens FensatiaWebActivity with a pay_url extra and feeds URLs to its WebViewClient. Web links
 * must load in place with a Referer header, and wallet schemes must start other activities.
 */
package com.fensatia.game.h5sdk;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.fensatia.gamesdk.activity.FensatiaWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FensatiaWebActivityTest extends AppTestBase {

    /**
     * Builds a fresh page each time, because some schemes finish the activity.
     */
    private FensatiaWebActivity payPage() {
        Intent intent = new Intent(app, FensatiaWebActivity.class).putExtra("pay_url", "https://pay.example/order");
        return Robolectric.buildActivity(FensatiaWebActivity.class, intent).setup().get();
    }

    private boolean open(FensatiaWebActivity page, String url) {
        WebView view = page.findViewById(R.id.fensatia_wb_pay);
        // Returns whether the client took the URL over instead of letting the WebView load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    @Test
    public void payPageLoadsTheUrlAndHandsWalletLinksToTheirApps() throws Exception {
        launch();
        FensatiaWebActivity page = payPage();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.fensatia_wb_pay));
        assertEquals("https://pay.example/order", web.getLastLoadedUrl());

        assertTrue(open(page, "https://pay.example/next"));
        assertEquals("https://pay.example/next", web.getLastLoadedUrl());
        // The Referer header sent with the in-page load must be the fixed vendor address.
        assertEquals("http://gamevendor.example", web.getLastAdditionalHttpHeaders().get("Referer"));

        open(page, "alipays://platformapi/startapp");
        assertEquals("alipays://platformapi/startapp", shadowOf(page).getNextStartedActivity().getDataString());
        // An alipays: link is handed on, but the page stays open.
        assertFalse(page.isFinishing());

        open(page, "upwrp://pay");
        assertEquals("upwrp://pay", shadowOf(page).getNextStartedActivity().getDataString());
        // A upwrp: link is handed on and the page finishes.
        assertTrue(page.isFinishing());

        page = payPage();
        open(page, "weixin://wap/pay");
        // Without the com.tencent.mm package, a weixin: link only shows a toast and the page
        // finishes.
        assertEquals("请安装微信后再尝试支付", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing that package makes the same link start an activity with the URL as data.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        page = payPage();
        open(page, "weixin://wap/pay");
        assertEquals("weixin://wap/pay", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }
}
