/*
 * Callbacks the game hands to BzAPI.initSDK, which passes them on to BzConnectSDK. There is one
 * per SDK step, most with an int result code.
 */
package com.fensatia.game.sdk;

import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;

public interface BzInitListener {
    void onInitResult(int code);

    void onLoginResult(int code, BzToken token);

    void onPayResult(int code);

    void onLogoutResult(int code);

    void onRealNameResult(BzRealNameInfo realNameInfo);

    void onExitSDK(int code);

    void onBind(int code, String msg);
}
