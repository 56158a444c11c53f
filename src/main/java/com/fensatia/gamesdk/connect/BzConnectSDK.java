/*
 * Single entry point the game calls for init, login, pay, logout, exit, role data, real-name and
 * binding. Action calls are posted with runOnMainThread, and most branch on isFensatia: the direct
 * channel id "10001" goes to this SDK's own BzLoginControl or BzControlCenter, and any other id
 * goes to the FensatiaUser plugin. Results come back as numeric codes through BzSDK.onResult, and
 * sdkListener turns them into calls on the game's BzInitListener. initSDK must run first, because
 * it stores the channel id that isFensatia reads and the listener that every callback uses.
 */
package com.fensatia.gamesdk.connect;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.fensatia.game.sdk.BzInitListener;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKListener;
import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.plugin.FensatiaUser;
import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.base.BzAppInfo;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.api.BzInitAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.InitBean;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.AppIdsUpdater;
import com.fensatia.gamesdk.utils.Bzsp;
import com.fensatia.gamesdk.utils.MiitHelper;

/**
 * 对外sdk的统一出口
 */
public class BzConnectSDK {
    private static BzConnectSDK instance;

    public static BzConnectSDK getInstance() {
        if (instance == null) {
            instance = new BzConnectSDK();
        }
        return instance;
    }

    private final String TAG = getClass().toString();
    /**
     * Last role data passed to submitExtraData; getExtraData returns it.
     */
    private BzUserExtraData extraData;
    /**
     * Game callback set by initSDK. sdkListener calls it directly, so it must be set before any
     * result arrives.
     */
    private BzInitListener listener;
    /**
     * Reset to false at the start of each OAID attempt in setAppInfo.
     */
    private boolean hasCallback;

    //渠道sdk初始化
    public void initSDK(final Activity activity, Bundle savedInstanceState, BzInitListener listener) {
        // setAppInfo runs first because it fills BzBaseInfo.gChannelId and starts the server init
        // and activation requests. The SDK listener is then registered before BzSDK init and
        // onCreate.
        Log.e("fensatia", "研发 initSDK");
        Log.e("fensatia", "activity : " + activity);
        setAppInfo(activity);
        Log.e("fensatia", "TwBaseInfo.gChannelId : " + BzBaseInfo.gChannelId);
        this.listener = listener;
        BzSDK.getInstance().setSDKListener(sdkListener);
        BzSDK.getInstance().init(activity);
        Log.e("fensatia", "onCreate");
        BzSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    /**
     * Converts BzSDK callbacks into calls on the game's listener. A successful auth is passed on
     * with code 4 and its token; a failed one gets code 5 and null.
     */
    private BzSDKListener sdkListener = new BzSDKListener() {
        @Override
        public void onLoginResult(String msg) {

        }

        @Override
        public void onAuthResult(BzToken bzToken) {
            Log.d("fensatia", "suc: " + bzToken.isSuc());
            Log.d("fensatia", "uid: " + bzToken.getUid());
            // Only whether a token exists is logged; the token itself is replaced by ***.
            Log.d("fensatia", "token: " + (bzToken.getAccess_token() != null ? "***" : null));
            if (bzToken.isSuc()) {
                listener.onLoginResult(4, bzToken);
            } else {
                listener.onLoginResult(5, null);
            }
        }

        @Override
        public void onRealNameResult(BzRealNameInfo bzRealNameInfo) {
            listener.onRealNameResult(bzRealNameInfo);
        }

        @Override
        public void onResult(int code, String msg) {
            // Maps each code to one listener method and passes the code through: 1 and 2 for init,
            // 5 for login failure, 8 for logout, 36 and 37 for exit, 43 for bind with its message,
            // and 10 and 11 for pay. Any other code, such as 41 and 42, falls through with no
            // call.
            switch (code) {
                case 1:
                    listener.onInitResult(1);
                    break;
                case 2:
                    listener.onInitResult(2);
                    break;
                case 5:
                    Log.d("fensatia", "code: " + code);
                    Log.d("fensatia", "msg: " + msg);
                    listener.onLoginResult(5, null);
                    break;
                case 8:
                    listener.onLogoutResult(8);
                    break;
                case 36:
                    listener.onExitSDK(36);
                    break;
                case 37:
                    listener.onExitSDK(37);
                    break;
                case 43:
                    listener.onBind(43, msg);
                    break;
                case 10:
                    listener.onPayResult(10);
                    break;
                case 11:
                    listener.onPayResult(11);
                    break;
            }
        }
    };

    //登录
    public void loginSDK(final Activity activity) {
        Log.e("fensatia", "研发 loginSDK");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Non-direct channels log in through the FensatiaUser plugin; the direct channel
                // uses BzLoginControl.
                if (!isFensatia()) {
                    Log.e("fensatia", "走第三方登录");
                    FensatiaUser.getInstance().login();
                } else {
                    BzLoginControl.getInstance().login(activity, false, "");
                }
            }
        });
    }

    //退出游戏
    public void exitSDK(final Activity activity) {
        Log.e("fensatia", "研发 exitSDK");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFensatia()) {
                    FensatiaUser.getInstance().exit();
                } else {
                    // The direct channel does no exit work here and reports code 36 at once, which
                    // sdkListener forwards as onExitSDK(36).
                    BzSDK.getInstance().onResult(36, "fensatia sdk exit success");
                }
            }
        });
    }

    //支付
    public void pay(final Activity activity, final BzPayParams params) {
        Log.e("fensatia", "研发 pay");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Payment goes to BzControlCenter for every channel; it requests an order and
                // picks the payment route.
                BzControlCenter.getInstance().pay(activity, params);
            }
        });
    }

    //注销账号
    public void logoutSDK(final Activity activity) {
        Log.e("fensatia", "研发 logoutSDK");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFensatia()) {
                    FensatiaUser.getInstance().logout();
                } else {
                    // The direct-channel logout clears the stored auto-login flag, wipes the
                    // cached user, and then reports code 8, which sdkListener forwards as
                    // onLogoutResult(8).
                    Bzsp.setSharePreferences(activity, "fensatia_auto_login", false);
                    setUserInfoNull();
                    BzSDK.getInstance().onResult(8, "fensatia sdk logout success");

                }
            }
        });
    }

    //上传角色信息
    public void submitExtraData(final BzUserExtraData data) {
        Log.e("fensatia", "研发 submitExtraData");
        // Stored before the channel call so that getExtraData returns it right away.
        extraData = data;
        //将角色信息先回调给研发，状态码41
        BzSDK.getInstance().onResult(41, "研发 submitExtraData");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFensatia()) {
                    FensatiaUser.getInstance().submitExtraData(data);
                } else {
                    BzControlCenter.getInstance().submitExtraData(data);
                }
            }
        });
    }

    //实名认证
    public void realNameRegister(final Activity activity) {
        Log.e("fensatia", "研发 realNameRegister");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFensatia()) {
                    FensatiaUser.getInstance().realNameRegister();
                } else {
                    BzControlCenter.getInstance().realNameRegister(activity);
                }
            }
        });
    }

    //防沉迷查询
    public void queryAntiAddiction(final Activity activity) {
        Log.e("fensatia", "研发 queryAntiAddiction");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only non-direct channels run a query; on the direct channel the posted task does
                // nothing.
                if (!isFensatia()) {
                    FensatiaUser.getInstance().queryAntiAddiction();
                }
            }
        });
    }

    //账号绑定
    public void bind() {
        Log.e("fensatia", "绑定 bind");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFensatia()) {
                    FensatiaUser.getInstance().bind();
                } else {
                    BzControlCenter.getInstance().bind();
                }
            }
        });
    }


    //判断是否是直接接入
    public boolean isFensatia() {
        Log.d("fensatia", "ChannelId:" + BzBaseInfo.gChannelId);
        // A null or empty channel id is replaced in BzBaseInfo by "10001", so a missing
        // bz_channel_id meta-data value counts as direct. Example: "" becomes "10001" and the
        // method returns true; "20003" returns false.
        if (TextUtils.isEmpty(BzBaseInfo.gChannelId)) {
            Log.e("fensatia", "ChannelId is null");
            BzBaseInfo.gChannelId = "10001";
        }
        return BzBaseInfo.gChannelId.equals("10001");
    }

    private void setAppInfo(Activity activity) {
        // Builds BzAppInfo from manifest meta-data keys and BzSDK ids, then publishes it through
        // initAppInfo. Next it starts server init, after the OAID lookup on API 29 and up, and
        // sends the activation request if it has not yet succeeded.
        BzAppInfo info = new BzAppInfo();
        info.setCtx(activity);
        info.setGid(BzSDKTools.getMetaData(activity, "bz_gid"));
        info.setSubId(BzSDKTools.getMetaData(activity, "bz_sub_gid"));
        info.setChannelId(BzSDKTools.getMetaData(activity, "bz_channel_id"));
        info.setAdvCid(BzSDK.getInstance().getAdvID());
        info.setPkgId(BzSDK.getInstance().getPkgID());
        BzControlCenter.getInstance().initAppInfo(info, activity);
        //获取OAID
        if (Build.VERSION.SDK_INT >= 29) {//如果设备版本大于等于29，就走OAID获取
            Log.i("oaid", "大于29获取oaid");
            // Whichever comes first, the answer or the timeout, starts server init; the other
            // does nothing.
            hasCallback = false;
            new MiitHelper(new AppIdsUpdater() {

                @Override
                public void OnIdsAvalid(String oaid, String VAID, String AAID) {
                    Log.e("fensatia", "oaid: " + oaid);
                    Log.e("fensatia", "VAID: " + VAID);
                    Log.e("fensatia", "AAID: " + AAID);
                    // A non-empty oaid is saved in the fensatia_device_id_cache store under the
                    // key imei; an empty one is not written.
                    if (!TextUtils.isEmpty(oaid)) {
                        Bzsp.AddString(activity, "fensatia_device_id_cache", "imei", oaid);
                    }

                    if (!hasCallback) {
                        hasCallback = true;
                        Log.d("jxp", "baize初始化111111111111111");
                        initSDK(activity);
                    }
                }

                @Override
                public void onFailed() {
                    Log.e("baizeoaid", "oaid获取失败 ");
                    if (!hasCallback) {
                        Log.d("jxp", "baize初始化2222222222222222222222");
                        hasCallback = true;
                        initSDK(activity);
                    }
                }
            }).getDeviceIds(activity);
            //超时时间为2秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hasCallback) {
                        hasCallback = true;
                        Log.d("jxp", "baize初始化3333333333333");
                        initSDK(activity);
                    }
                }
            }, 2000);
        } else {
            // Below API 29, init starts at once with no OAID lookup.
            Log.i("oaid", "小于于29获取oaid");
            Log.d("jxp", "baize初始化444444444444444");
            initSDK(activity);
        }
        Log.i("hasCallback", hasCallback + "");
        // Activation is sent on each setAppInfo call until one reply with code 200 has stored the
        // fensatia_active flag.
        if (!isActive(activity)) {
            active(activity);
        }
    }

    public BzUserExtraData getExtraData() {
        return extraData;
    }

    /**
     * Clears the cached user's fields and the global BzBaseInfo.gUser, then calls
     * BzSDK.setUserNull. If there is no cached user, nothing changes.
     */
    private void setUserInfoNull() {
        if (BzSDK.getInstance().getUser() != null) {
            BzBaseInfo.gUser = null;
            BzSDK.getInstance().getUser().setExt(null);
            BzSDK.getInstance().getUser().setPartner_uid(null);
            BzSDK.getInstance().getUser().setPartner_uname(null);
            BzSDK.getInstance().getUser().setAccess_token(null);
            BzSDK.getInstance().getUser().setSuc(false);
            BzSDK.getInstance().getUser().setUid(0);
            BzSDK.getInstance().getUser().setUname(null);
            BzSDK.getInstance().setUserNull();
        }
    }

    /**
     * Server init: code 200 stores the returned data in BzBaseInfo.gData and reports code 1. Any
     * other code, or a network failure, reports code 2. sdkListener maps both codes to
     * onInitResult.
     */
    private void initSDK(final Activity activity) {
        BzInitAPI.initSDK(activity, new BzHttpCallback<InitBean>() {
            @Override
            public void onSuccess(InitBean bean) {
                if (bean.getCode() == 200) {
                    BzBaseInfo.gData = bean.getData();
                    Log.e("fensatia", "初始化：" + bean.getData().getPay_app_id() + "------------");
                    Log.e("fensatia", "初始化：" + BzBaseInfo.gData.getPay_app_id() + "------------");
                    Log.e("fensatia", "初始化：" + BzBaseInfo.gData.getH5_url() + "------------");
                    Log.e("fensatia", "初始化：" + BzBaseInfo.gData.toString() + "------------");
                    BzSDK.getInstance().onResult(1, "fensatia sdk init success");
                } else {
                    BzSDK.getInstance().onResult(2, "fensatia sdk init fail");
                }
            }

            @Override
            public void onFailed(String msg) {
                Log.e("fensatia", "初始化失败baizeSdk");
                BzSDK.getInstance().onResult(2, "fensatia sdk init fail");
            }
        });
    }

    /**
     * A failed or non-200 reply leaves fensatia_active unset, so the next setAppInfo sends the
     * request again.
     */
    private void active(final Activity activity) {
        BzInitAPI.active(activity, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                if (bean.getCode() == 200) {
                    Bzsp.setSharePreferences(activity, "fensatia_active", true);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * True once an activation reply with code 200 has been stored.
     */
    public boolean isActive(Context context) {
        return Bzsp.getStringKeyForBoolValue(context, "fensatia_active");
    }
}
