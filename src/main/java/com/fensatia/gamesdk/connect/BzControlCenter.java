/*
 * Holds the direct channel's shared state and actions. initAppInfo copies app ids into the
 * BzBaseInfo globals and loads or creates a persistent random device value. pay requests an order
 * and chooses a payment route, and submitExtraData and realNameRegister serve the direct-channel
 * calls. The last pay params, order and role data are kept in fields, so later code can read them
 * through getInstance.
 */
package com.fensatia.gamesdk.connect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.plugin.FensatiaPay;
import com.fensatia.gamesdk.base.BzAppInfo;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.dialog.BzBindCardDialog;
import com.fensatia.gamesdk.dialog.BzStartPayDialog;
import com.fensatia.gamesdk.dialog.BzStartPayDiscountDialog;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.api.BzPayAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.OrderBean;
import com.fensatia.gamesdk.net.bean.OrderData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.Bzsp;
import com.fensatia.gamesdk.utils.EncryptUtils;
import com.fensatia.gamesdk.utils.Utils;

public class BzControlCenter {
    private static BzControlCenter instance;

    public static BzControlCenter getInstance() {
        if (instance == null) {
            instance = new BzControlCenter();
        }
        return instance;
    }

    private BzPayParams payParams;
    private OrderData order;
    private BzUserExtraData extraData;

    public void initAppInfo(BzAppInfo info, Context context) {
        // The gChannelId set here is what isFensatia later reads. The stored device value is read
        // again for each check: a stored non-empty value is reused, and otherwise a new one is
        // created and saved.
        BzBaseInfo.gContext = info.getCtx();
        BzBaseInfo.gId = info.getGid();
        BzBaseInfo.gSubId = info.getSubId();
        BzBaseInfo.gChannelId = info.getChannelId();
        BzBaseInfo.gAdvCid = info.getAdvCid();
        BzBaseInfo.gPkgId = info.getPkgId();
        Log.d("fensatia", "value: " + getMD5Value(context));
        if (getMD5Value(context) == null || TextUtils.isEmpty(getMD5Value(context)))
            BzBaseInfo.gMD5Value = createMD5Value(context);
        else
            BzBaseInfo.gMD5Value = getMD5Value(context);
    }

    public void bind() {

    }

    public void realNameRegister(Activity activity) {
        // Opens the bind-card dialog through the activity's platform FragmentManager under the tag
        // bindCardDialog.
        new BzBindCardDialog().show(activity.getFragmentManager(), "bindCardDialog");
    }

    public void queryAntiAddiction(Activity activity) {

    }

    public BzPayParams getPayParams() {
        return payParams;
    }

    public BzUserExtraData getUserExtraData() {
        return extraData;
    }

    private String getMD5Value(Context context) {
        return Bzsp.getStringKeyForValue(context, "fensatia_md5_value");
    }

    private String createMD5Value(Context context) {
        // Hashes a random value joined with the current time in milliseconds, upper-cases the hash
        // and adds the add_ prefix. Example: hash ab12... gives add_AB12.... The result is saved
        // under fensatia_md5_value so that later launches reuse it.
        String md5 = EncryptUtils.md5(Utils.getRandom() + System.currentTimeMillis());
        if (md5 != null)
            Bzsp.setSharePreferences(context, "fensatia_md5_value", "add_" + md5.toUpperCase());
        return "add_" + md5.toUpperCase();
    }

    public OrderData getOrder() {
        return order;
    }

    /**
     * Params are kept for getPayParams(). The order is stored and code 42 is sent before the
     * response code is checked, so a failed order can still be stored. A refused or failed order
     * request reports pay failure (11).
     */
    public void pay(final Activity activity, final BzPayParams params) {
        // Kept so that getPayParams returns the params of the latest pay call, even while the
        // order request is pending.
        this.payParams = params;
        BzPayAPI.getOrder(activity, params, new BzHttpCallback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean bean) {
                order = bean.getData();
                BzSDK.getInstance().onResult(42, "sdk get order");
                if (bean.getCode() == 200) {
                    // params is the same object held in payParams, so getPayParams also sees the
                    // server order id.
                    params.setOrderID(bean.getData().getOrder_id());
                    // A switch_pay value of 2 shows this SDK's own pay dialog, using the discount
                    // dialog when pay_discount is below 1. Any other value hands payment to the
                    // FensatiaPay plugin.
                    if (bean.getData().getSwitch_pay() == 2) {
                        if (bean.getData().getPay_discount() < 1)
                            new BzStartPayDiscountDialog().show(activity.getFragmentManager(), "payDialogDiscount");
                        else
                            new BzStartPayDialog().show(activity.getFragmentManager(), "payDialog");
                    } else
                        FensatiaPay.getInstance().pay(params);
                } else
                    BzSDK.getInstance().onResult(11, bean.getMsg());
            }

            @Override
            public void onFailed(String msg) {
                BzSDK.getInstance().onResult(11, msg);
            }
        });
    }

    public void submitExtraData(BzUserExtraData data) {
        // Stored first so that getUserExtraData returns it whatever the upload's outcome; the
        // server reply is not acted on.
        this.extraData = data;
        BzLoginAPI.submitExtraData(data, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

}
