/*
 * Requests a server order for a payment and checks an existing order, both as POSTs through
 * BzHttp.
 */
package com.fensatia.gamesdk.net.api;

import android.app.Activity;

import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.BzHttp;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.OrderBean;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;

public class BzPayAPI {
    public static void getOrder(Activity activity, BzPayParams params, BzHttpCallback<OrderBean> callback) {
        // Before login BzBaseInfo.gUser is null, so uid 0 is sent instead of dereferencing it.
        BzHttp.post("/sdk/order", OrderBean.class, callback, "order", params,
                "uid", BzBaseInfo.gUser == null ? 0 : BzBaseInfo.gUser.getUid());
    }

    public static void checkOrder(String orderId, BzHttpCallback<BaseResponse> callback) {
        BzHttp.post("/sdk/order/check", BaseResponse.class, callback, "order_id", orderId);
    }
}
