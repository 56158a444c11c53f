/*
 * Calls the page bridge's jobs directly and checks where each lands: role reports, logout, phone
 * binding, back-button exit, opening links, logging alerts, real-name and anti-addiction queries.
 * Role reports turn into analytics events on the channel and into server rows on the direct
 * channel. Channel tests use launch and direct tests use launchDirect, since the same bridge call
 * takes a different path on each.
 */
package com.fensatia.game.h5sdk;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.dh.DHSDKHelper;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUserAdapter;
import com.fensatia.game.sdk.plugin.FensatiaUser;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.connect.BzConnectSDK;
import com.fensatia.gamesdk.dh.DianHunSDK;
import com.fensatia.gamesdk.utils.Bzsp;
import com.fensatia.server.BzServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class PageJobsTest extends AppTestBase {
    /**
     * Role report template: %s fills rtype, and evenValue and evenValueMessage feed the even type.
     */
    private static final String ROLE = "{'rtype':'%s','cp_server_id':'1','cp_server_name':'S1','role_id':'r1',"
            + "'role_name':'Hero','level':'3','gold':10,'create_ts':'1','vip_lv':'0','gender':1,'power':'9',"
            + "'part_id':'','part_name':'','part_leader_id':'','part_leader_name':'','profession_id':'',"
            + "'profession_name':'','evenValue':'tutorial','evenValueMessage':'done'}";

    @Test
    public void channelRoleDataBecomesAnalyticsEvents() throws Exception {
        launch();
        List<String> events = DHSDKHelper.getInstance().getAnalysis().events;
        events.clear();
        // Reports create, lvup, login and even once each, in that order.
        for (String type : new String[]{"create", "lvup", "login", "even"}) {
            page().doReportLog(String.format(ROLE, type));
        }
        // Four reports give five events, because the even report yields both tutorial and
        // even-tutorial from evenValue.
        assertEquals(Arrays.asList("create_char", "levelUp", "login", "tutorial", "even-tutorial"), events);
    }

    @Test
    public void directRoleDataGoesToTheServer() throws Exception {
        launchDirect();
        // roles is static, so rows from earlier tests are cleared first.
        BzServer.roles.clear();
        page().doReportLog(String.format(ROLE, "lvup"));
        await(() -> !BzServer.roles.isEmpty());
        // The server keeps camel-case keys, so role_name arrives as roleName.
        assertEquals("Hero", BzServer.roles.get(0).get("roleName").getAsString());
        page().doReportLog(String.format(ROLE, "even"));
        // Waiting for a size of 2 confirms the second report is a separate row.
        await(() -> BzServer.roles.size() == 2);
        assertEquals("done", BzServer.roles.get(1).get("evenValueMessage").getAsString());
    }

    @Test
    public void directLogoutClearsTheUserAndReloads() throws Exception {
        launchDirect();
        // A successful token for uid 5 puts a user in place before logout.
        BzSDK.getInstance().onAuthResult(new Gson().fromJson("{'suc':true,'uid':5}", BzToken.class));
        page().logout();
        assertNull(BzSDK.getInstance().getUser());
        // Logout clears the auto-login flag as well as the user.
        assertFalse(Bzsp.getStringKeyForBoolValue(activity, "fensatia_auto_login"));
        assertEquals(1, webView().getReloadInvocations());
    }

    @Test
    public void channelBindPhoneTellsThePage() throws Exception {
        launch();
        page().showLogin();
        // Phone binding is tried only after the page has received its login call.
        awaitPage("javascript:bzSdk.jsLogin(");
        page().bindPhone();
        assertEquals("javascript:bzSdk.jsBindPhone('1')", webView().getLastLoadedUrl());
    }

    /** Backs out of the app, with System.exit caught so the test's JVM lives on. */
    private void backExits() {
        // This manager allows every permission check but throws on exit, carrying the status in
        // its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            // Reaching fail means onBackPressed returned without exiting.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Cleared in finally, so other tests get ordinary exit and permission behaviour.
            System.setSecurityManager(null);
        }
        // The activity must also be finishing once exit was attempted.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelExitClearsTheChannelAndExitsUnlessRefused() throws Exception {
        launch();
        // handleResult(3, 1, ...) leaves the activity open, matching the refused case in the test
        // name.
        DianHunSDK.getInstance().handleResult(3, 1, "");
        assertFalse(activity.isFinishing());
        backExits();
        // After exiting, the stored channel marker reads empty.
        assertEquals("", Bzsp.getQD(activity));
    }

    @Test
    public void directExitExitsAtOnce() throws Exception {
        launchDirect();
        // On the direct channel a single back press exits with status 0.
        backExits();
    }

    @Test
    public void openUrlViewsTheLinkAndAlertIsLogged() throws Exception {
        launch();
        page().openUrl("https://game.example/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is opened as ACTION_VIEW with the parsed URI as data.
        assertEquals(Uri.parse("https://game.example/news"), view.getData());
        page().javaAlert("{'msg':'hi'}");
        // javaAlert is checked through its log line: the last fensatia-tagged entry must hold the
        // JSON.
        assertEquals("javaAlert json: {'msg':'hi'}", ShadowLog.getLogsForTag("fensatia").get(
                ShadowLog.getLogsForTag("fensatia").size() - 1).msg);
    }

    @Test
    public void channelRealNameAuthenticatesWhenNotYet() throws Exception {
        launch();
        Recorder recorder = new Recorder();
        BzSDK.getInstance().setSDKListener(recorder);
        BzConnectSDK.getInstance().realNameRegister(activity);
        // The first call records result:27 and nothing else.
        assertEquals(Arrays.asList("result:27"), recorder.calls);
        BzConnectSDK.getInstance().realNameRegister(activity);
        // A second call records nothing more.
        assertEquals(1, recorder.calls.size());
    }

    @Test
    public void directRealNameAsksTheServer() throws Exception {
        launchDirect();
        Recorder recorder = new Recorder();
        BzSDK.getInstance().setSDKListener(recorder);
        BzConnectSDK.getInstance().realNameRegister(activity);
        // Runs the pending fragment transaction, so bindCardDialog can be found and its view
        // exists.
        activity.getFragmentManager().executePendingTransactions();
        View view = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("bindCardDialog")).getView();
        view.findViewById(R.id.fensatia_btn_submit).performClick();
        // Submitting blank fields shows a prompt toast.
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) view.findViewById(R.id.fensatia_et_name)).setText("张三");
        ((EditText) view.findViewById(R.id.fensatia_et_id_card)).setText("110101199001011234");
        view.findViewById(R.id.fensatia_btn_submit).performClick();
        // With a name and an 18-digit id filled in, the answer must be recorded as
        // realName:true,true.
        recorder.awaitCall("realName:true,true");
    }

    @Test
    public void antiAddictionIsAskedOnlyWhereSupported() throws Exception {
        launch();
        // Arrays let the anonymous adapter read and write state that the test changes between
        // calls.
        final boolean[] supported = {false};
        final List<String> asked = new ArrayList<>();
        FensatiaUser.getInstance().init(new BzUserAdapter() {
            @Override
            public void queryAntiAddiction() {
                asked.add("query");
            }

            @Override
            public boolean isSupportMethod(String method) {
                // Support is reported only for queryAntiAddiction, and only once supported[0] is
                // set.
                return supported[0] && method.equals("queryAntiAddiction");
            }
        });
        BzConnectSDK.getInstance().queryAntiAddiction(activity);
        // While unsupported, queryAntiAddiction does not reach the adapter.
        assertTrue(asked.isEmpty());
        supported[0] = true;
        BzConnectSDK.getInstance().queryAntiAddiction(activity);
        // Once supported, one call reaches the adapter once.
        assertEquals(1, asked.size());
    }
}
