/*
 * Game-side callbacks BzSDK calls with the raw login message, the verified token, real-name
 * results and coded results.
 */
package com.fensatia.game.sdk;

import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;

public interface BzSDKListener {
    void onLoginResult(String msg);

    void onAuthResult(BzToken bzToken);

    void onRealNameResult(BzRealNameInfo bzRealNameInfo);

    void onResult(int code, String msg);
}
