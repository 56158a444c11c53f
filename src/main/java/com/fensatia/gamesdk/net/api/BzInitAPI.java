/*
 * Wraps the SDK's startup calls as POSTs through BzHttp, each naming a server path and the
 * response class that BzHttp fills before handing it to the callback.
 */
package com.fensatia.gamesdk.net.api;

import android.app.Activity;
import android.content.Context;

import com.fensatia.gamesdk.net.BzHttp;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.InitBean;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;

public class BzInitAPI {
    public static void initSDK(Activity activity, BzHttpCallback<InitBean> callback) {
        BzHttp.post("/sdk/init", InitBean.class, callback);
    }

    public static void active(Activity activity, BzHttpCallback<BaseResponse> callback) {
        BzHttp.post("/sdk/active", BaseResponse.class, callback);
    }

    public static void crashLog(Context context, String eventId, String eventLabel, BzHttpCallback<BaseResponse> callback) {
        // The event id and label go as alternating key/value arguments after the callback.
        BzHttp.post("/sdk/log", BaseResponse.class, callback, "event_id", eventId, "event_label", eventLabel);
    }
}
