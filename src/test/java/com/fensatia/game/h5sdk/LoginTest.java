/*
 * Tests login through the page bridge. Channel login must deliver a user JSON to bzSdk.jsLogin,
 * keep working after logout and a fresh login, and stay silent on failure or a forged sign. The
 * direct channel's dialog must check its input before asking the server.
 */
package com.fensatia.game.h5sdk;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.dh.DianHunSDK;
import com.fensatia.server.BzServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    /**
     * Waits for a jsLogin call other than before, then cuts the JSON argument out from between the
     * first (' and the last '), e.g. jsLogin('{..}') yields {..}.
     */
    private JSONObject pageLogin(String before) throws Exception {
        await(() -> webView().getLastLoadedUrl().startsWith("javascript:bzSdk.jsLogin(")
                && !webView().getLastLoadedUrl().equals(before));
        String url = webView().getLastLoadedUrl();
        return new JSONObject(url.substring(url.indexOf("('") + 2, url.lastIndexOf("')")));
    }

    @Test
    public void channelLoginReachesThePageAndWorksAgainAfterLogout() throws Exception {
        launch();
        page().showLogin();
        JSONObject user = pageLogin(null);
        // The page's uid and token must equal those of the user BzSDK holds.
        assertEquals(BzSDK.getInstance().getUser().getUid(), user.getInt("uid"));
        assertTrue(user.getString("uname").startsWith("dh_"));
        assertEquals(BzSDK.getInstance().getUser().getAccess_token(), user.getString("token"));
        assertEquals("guest", user.getString("logintype"));

        page().logout();
        // Logout reloads the page once.
        assertEquals(1, webView().getReloadInvocations());
        page().showLogin();
        // Passing the previous URL makes pageLogin wait for a new call, whose uid must differ.
        assertNotEquals(user.getInt("uid"), pageLogin(webView().getLastLoadedUrl()).getInt("uid"));
    }

    @Test
    public void failedChannelLoginOrVerificationGivesNoPageLogin() throws Exception {
        launch();
        // First a channel failure code 1 with no message, then a message with a forged sign that
        // must fail verification.
        DianHunSDK.getInstance().handleResult(1, 1, "");
        String forged = "{'account':'a','accountid':'1','bindChannel':'','guestid':'1','logintype':'guest',"
                + "'memo':'','mobileinfo':'','region':'','sign':'forged','timestamp':'1','token':'t'}";
        DianHunSDK.getInstance().handleResult(1, 0, forged);
        // settle waits past the verify answer, so a late jsLogin call would already show.
        settle("/sdk/login/verify");
        assertFalse(webView().getLastLoadedUrl().startsWith("javascript:bzSdk.jsLogin"));
    }

    @Test
    public void directLoginReachesThePage() throws Exception {
        launchDirect();
        page().showLogin();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("loginDialog");
        View view = dialog.getView();
        EditText account = view.findViewById(R.id.fensatia_et_account);
        account.setText("player1");
        view.findViewById(R.id.fensatia_btn_login).performClick();
        // With the password empty, a toast appears and no login request is sent.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(BzServer.requests.contains("/sdk/login"));

        ((EditText) view.findViewById(R.id.fensatia_et_password)).setText("secret");
        view.findViewById(R.id.fensatia_btn_login).performClick();
        // pageLogin(null) waits for any jsLogin call.
        JSONObject user = pageLogin(null);
        assertEquals("player1", user.getString("uname"));
        assertEquals(BzSDK.getInstance().getUser().getUid(), user.getInt("uid"));
    }
}
