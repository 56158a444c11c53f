/*
 * Exposes the account calls as POSTs through BzHttp: channel verification, password login,
 * real-name submission and role reporting. The trailing arguments of each call are key/value
 * pairs, and each answer is parsed into the named class.
 */
package com.fensatia.gamesdk.net.api;

import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.net.BzHttp;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;

public class BzLoginAPI {
    /**
     * Has the server verify a channel's account message and answer this SDK's token.
     */
    public static void verify(String accountMessage, BzHttpCallback<BzToken> callback) {
        BzHttp.post("/sdk/login/verify", BzToken.class, callback, "account", accountMessage);
    }

    public static void login(String account, String password, BzHttpCallback<BzToken> callback) {
        BzHttp.post("/sdk/login", BzToken.class, callback, "account", account, "password", password);
    }

    public static void realName(String name, String idCard, BzHttpCallback<BzRealNameInfo> callback) {
        // The answer is parsed into BzRealNameInfo, not a plain BaseResponse, so the callback gets
        // the real-name result itself.
        BzHttp.post("/sdk/real_name", BzRealNameInfo.class, callback, "name", name, "id_card", idCard);
    }

    public static void submitExtraData(BzUserExtraData data, BzHttpCallback<BaseResponse> callback) {
        // The whole role object is sent as one value under the role key, and encoding it is left
        // to BzHttp.
        BzHttp.post("/sdk/role", BaseResponse.class, callback, "role", data);
    }
}
