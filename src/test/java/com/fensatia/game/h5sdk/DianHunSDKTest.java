/*
 * Drives the channel SDK wrapper's result handler and pay method with a fixed account JSON. Each
 * test checks what reaches BzSDK's listener, the stored login type, and the pay info handed to the
 * channel.
 */
package com.fensatia.game.h5sdk;

import com.dh.DHSDKHelper;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.dh.DianHunSDK;
import com.fensatia.gamesdk.utils.Bzsp;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class DianHunSDKTest extends AppTestBase {
    /**
     * Login account message as single-quoted JSON, which org.json accepts.
     */
    private static final String ACCOUNT = "{'account':'guest7','accountid':'7','bindChannel':'','guestid':'7',"
            + "'logintype':'facebook','memo':'','mobileinfo':'','region':'CN','sign':'s','timestamp':'1','token':'t'}";

    @Test
    public void loginHandsTheAccountWithTheAppIdToBzSDK() throws Exception {
        launch();
        Recorder recorder = new Recorder();
        BzSDK.getInstance().setSDKListener(recorder);
        DianHunSDK.getInstance().handleResult(1, 0, ACCOUNT);
        // The first entry is account:<message>, and the message is parsed back to check the
        // account and the added appid 20001.
        JSONObject message = new JSONObject(recorder.calls.get(0).substring("account:".length()));
        assertEquals("guest7", message.getString("account"));
        assertEquals("20001", message.getString("appid"));
        assertEquals("facebook", Bzsp.getDh(activity));
        // result:4 follows the account message.
        assertEquals("result:4", recorder.calls.get(1));

        // A message short of a key is a failed login.
        recorder.calls.clear();
        // With the token key renamed, the only entry is result:5 and no account message is
        // recorded.
        DianHunSDK.getInstance().handleResult(1, 0, ACCOUNT.replace("'token':'t'", "'x':'t'"));
        assertEquals(Arrays.asList("result:5"), recorder.calls);
    }

    @Test
    public void payAsksTheChannelInCentsForTheLoggedInAccount() throws Exception {
        launch();
        // Logging in first gives pay the uid and user name it sends.
        DianHunSDK.getInstance().handleResult(1, 0, ACCOUNT);
        BzPayParams params = new BzPayParams();
        params.setPrice(4.99f);
        params.setServerId("1");
        params.setOrderID("cp-9");
        DianHunSDK.getInstance().pay(params);
        JSONObject pay = new JSONObject(DHSDKHelper.getInstance().getPlatform().lastPayInfo);
        // A price of 4.99 is sent as "499", i.e. multiplied by 100 into whole cents, and the
        // game's order id travels as memo.
        assertEquals("499", pay.getString("price"));
        assertEquals("7", pay.getString("uid"));
        assertEquals("guest7", pay.getString("uname"));
        assertEquals("cp-9", pay.getString("memo"));
    }
}
