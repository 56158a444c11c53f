/*
 * Connects the game's Bz SDK layer to the DHSDKHelper platform. initSDK reads the app id from
 * manifest meta-data, registers one IDHSDKCallback and forwards the host activity's lifecycle
 * events to the platform. Login, pay, exit, logout, bind and the real-name check all pass that
 * same callback, so every platform result comes back through handleResult, which switches on the
 * request code and reports numeric result codes to BzSDK. A successful login stores account and
 * accountid, which pay later sends; pay stores price and orderID for the purchase analytics event
 * sent when its result arrives. initSDK must run before any request, since mCallback is null until
 * then.
 */
package com.fensatia.gamesdk.dh;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.fensatia.game.sdk.BzActivityCallback;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.Bzsp;
import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.log.DHLogger;
import com.dh.log.base.util.DHLogJson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用单例模式创建SDK
 */
public class DianHunSDK {
    /**
     * Created on the first getInstance call, which uses no locking.
     */
    private static DianHunSDK instance;
    /**
     * Manifest meta-data read as an int and kept as its decimal text; login copies it into the
     * result under the key appid.
     */
    private String dh_appId;
    /**
     * Set only by a successful login response; pay sends it as uname, so it stays null if pay runs
     * before any login.
     */
    private String account;
    /**
     * Set by login; pay sends it as uid, and the pay-result analytics event sends it as user_id.
     */
    private String accountid;
    /**
     * Written by pay and read only when the pay result arrives, so a second pay before the first
     * result overwrites what that first result reports.
     */
    private String price;
    private String orderID;
    /**
     * One callback shared by every platform request, so all outcomes reach handleResult.
     */
    private IDHSDKCallback mCallback;

    public static DianHunSDK getInstance() {
        if (instance == null) {
            instance = new DianHunSDK();
        }
        return instance;
    }

    /**
     * Order matters: the channel label is stored and the app id read before init registers the
     * callback and lifecycle hooks.
     */
    public void initSDK() {
        Bzsp.setQD(BzSDK.getInstance().getContext(), "Dianhun");
        getParams(BzSDK.getInstance().getContext());
        init();
    }

    private void init() {
        Log.i("dianhun", "1111111111111");
        // The callback does no work of its own; it hands the three values straight to
        // handleResult.
        mCallback = new IDHSDKCallback() {

            @Override
            public void onDHSDKResult(int code, int retCode, String result) {
                handleResult(code, retCode, result);
            }
        };
        // 设置sdk回调
        DHSDKHelper.getInstance().init(BzSDK.getInstance().getContext(), mCallback);
        // Each host lifecycle event is forwarded to DHSDKHelper with BzSDK's context; save-state,
        // permission-result and window-focus events are ignored.
        BzSDK.getInstance().setActivityCallback(new BzActivityCallback() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                DHSDKHelper.getInstance().onCreate(BzSDK.getInstance().getContext());

            }

            @Override
            public void onStart() {
                DHSDKHelper.getInstance().onStart(BzSDK.getInstance().getContext());

            }

            @Override
            public void onPause() {
                DHSDKHelper.getInstance().onPause(BzSDK.getInstance().getContext());
            }

            @Override
            public void onResume() {
                DHSDKHelper.getInstance().onResume(BzSDK.getInstance().getContext());

            }

            @Override
            public void onStop() {
                DHSDKHelper.getInstance().onStop(BzSDK.getInstance().getContext());

            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onDestroy() {
                DHSDKHelper.getInstance().onDestroy(BzSDK.getInstance().getContext());
                // Bzsp.clearsQDDH runs only after the platform has handled onDestroy.
                Bzsp.clearsQDDH(BzSDK.getInstance().getContext());
            }

            @Override
            public void onRestart() {
                DHSDKHelper.getInstance().onRestart(BzSDK.getInstance().getContext());

            }

            @Override
            public void onBackPressed() {
                DHSDKHelper.getInstance().onBackPressed(BzSDK.getInstance().getContext());

            }

            @Override
            public void onNewIntent(Intent newIntent) {
                DHSDKHelper.getInstance().onNewIntent(BzSDK.getInstance().getContext(), newIntent);

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                DHSDKHelper.getInstance().onActivityResult(BzSDK.getInstance().getContext(),requestCode, resultCode, data);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                DHSDKHelper.getInstance().onConfigurationChanged(newConfig);

            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }
        });
    }

    private void getParams(Activity context) {

        // Concatenating the int with an empty string gives its decimal text, e.g. meta-data 1234
        // becomes "1234".
        dh_appId = BzUtils.getIntFromMetaData(context, "dh_appId") + "";
        Log.i("dh_appId", dh_appId);
    }

    /**
     * 根据回调值处理登陆，注销，充值等各种操作的结果。
     *
     * @param code       请求码（登陆，注销，充值）
     * @param resultCode 结果码
     * @param result     返回参数信息（字符串格式）
     */
    public void handleResult(int code, int resultCode, String result) {
        Log.i("dianhunSdk", "code : " + code + " resultCode : " + resultCode);
        // Each branch treats resultCode 0 as success and maps the outcome to a BzSDK result pair:
        // login 4/5, pay 10/11, logout 8/9, exit 36/37. Codes not listed fall to default and are
        // dropped.
        switch (code) {
            // 初始化
            case 0:
                if (resultCode == 0) {
                    // On success, the launch, init-start and init-end log events are sent in that
                    // order. Failure sends only the init-error event.
                    DHLogger.d("110000::GAME_CLIENT_LAUNCH", "401",
                            DHLogJson.Json().log("游戏客户端启动").toJson());
                    DHLogger.d("211000::GAME_CLIENT_INIT_START", "401",
                            DHLogJson.Json().log("游戏初始化开始").toJson());
                    Log.i("DianHunSDK init：", "DianHunSDK 初始化成功");
                    DHLogger.d("211001::GAME_CLIENT_INIT_END", "401",
                            DHLogJson.Json().log("游戏初始化结束").toJson());
                } else {
                    Log.i("DianHunSDK init：", "DianHunSDK 初始化失败");
                    DHLogger.d("211002::GAME_CLIENT_INIT_ERR", "401",
                            DHLogJson.Json().log("游戏初始化错误").toJson());
                }
                break;
            // 登录
            case 1:
                if (resultCode == 0) {
                    try {
                        // getString throws if any of these keys is absent; the catch then reports
                        // the failure result 5 to BzSDK.
                        JSONObject jsonObject = new JSONObject(result);
                        // account and accountid go into fields because pay needs them later; the
                        // other values are used only in this branch.
                        account = jsonObject.getString("account");
                        accountid = jsonObject.getString("accountid");
                        String bindChannel = jsonObject.getString("bindChannel");
                        String guestid = jsonObject.getString("guestid");
                        String logintype = jsonObject.getString("logintype");
                        String memo = jsonObject.getString("memo");
                        String mobileinfo = jsonObject.getString("mobileinfo");
                        String region = jsonObject.getString("region");
                        String sign = jsonObject.getString("sign");
                        String timestamp = jsonObject.getString("timestamp");
                        String token = jsonObject.getString("token");
                        // Rebuilds the response as new JSON with dh_appId added under appid, so
                        // the game side receives a single object.
                        String accountMessage = encodeLoginResult(account, accountid, bindChannel, guestid, logintype,
                                memo, mobileinfo, region, sign, timestamp,token,dh_appId);
                        // logintype is stored through Bzsp.setDh; a successful exit or logout
                        // resets it to an empty string.
                        Bzsp.setDh(BzSDK.getInstance().getContext(),logintype);
                        Log.i("dianhunSdkresult","accountid : " + accountid);
                        // onLoginResult receives the JSON before the generic result code 4 is
                        // reported.
                        BzSDK.getInstance().onLoginResult(accountMessage);
                        BzSDK.getInstance().onResult(4, "login success");
                        Log.i("DianHunSDK login", "login success");
                        DHLogger.d("420000::GAME_SERVER_LOGIN", "401",
                                DHLogJson.Json().log("服务端返回准许登录信息").toJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        BzSDK.getInstance().onResult(5, "login fall");
                    }
                } else {
                    BzSDK.getInstance().onResult(5, "login fall");
                    Log.i("DianHunSDK login", "login fall");
                }
                break;
            // 退出
            case 3:
                if (resultCode == 0) {
                    BzSDK.getInstance().onResult(36, "exit success");
                    Log.i("DianHunSDK exit", "exit success");
                    Bzsp.setDh(BzSDK.getInstance().getContext(),"");
                } else {
                    BzSDK.getInstance().onResult(37, "exit fail");
                    Log.i("DianHunSDK exit", "exit fail");
                }
                break;
            // 支付
            case 2:
                if (resultCode == 0) {
                    // The event combines values the platform cached (dh_channelId and orderId from
                    // CacheManager) with accountid from login and price and orderID from pay.
                    // Revenue is the dollar text, not cents.
                    HashMap<String, Object> payValue = new HashMap<>();
                    payValue.put("track_platform", "dianhun");
                    payValue.put("pay_channel", CacheManager.getString("dh_channelId"));
                    payValue.put("order_id", CacheManager.getString("orderId"));
                    payValue.put("user_id", accountid);
                    payValue.put("revenue", price);
                    payValue.put("currency", "USD");
                    payValue.put("orderId", orderID);
                    DHSDKHelper.getInstance().getAnalysis().trackEvent(BzSDK.getInstance().getContext(),
                            "pay", payValue);
                    BzSDK.getInstance().onResult(10, "pay success");
                    Log.i("DianHunSDK pay","pay success");
                } else {
                    BzSDK.getInstance().onResult(11, "pay fail");
                    Log.i("DianHunSDK pay","pay fall");
                }
                break;
            // 注销
            case 4:
                if (resultCode == 0) {
                    Log.i("DianHunSDK logout", "logout success");
                    BzSDK.getInstance().onResult(8, "logout success");
                    Bzsp.setDh(BzSDK.getInstance().getContext(),"");
                } else {
                    Log.i("DianHunSDK logout", "logout logout");
                    BzSDK.getInstance().onResult(9, "logout fall");
                }
                break;
            // 绑定
            case 24:
                // The link outcome is only logged; nothing reaches BzSDK, whatever resultCode is.
                Log.i("DianHunSDK Link info", "已绑定过帐号无法再绑定");

                break;
            // 实名认证结果
            case 22:
                // Only resultCode 0 is parsed. Failure or a JSON error reports nothing to BzSDK,
                // and result 27 is sent only when isRealNameAuth is 1.
                if (resultCode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int isAdult = jsonObject.getInt("isAdult");
                        int isRealNameAuth = jsonObject.getInt("isRealNameAuth");
                        //渠道使用实名认证以isRealNameAuth为准
                        if (isRealNameAuth == 1) {
                            BzSDK.getInstance().onResult(27, "reg success");
                        } else {
                            Log.i("DianHunSDK reg", "实名认证结果 : " + "失败");
                        }
                        Log.i("DianHunSDK reg", "实名认证结果 : " + "成功");
                        Log.i("DianHunSDK reg", "isAdult : " + isAdult);
                        Log.i("DianHunSDK reg", "isRealNameAuth : " + isRealNameAuth);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 绑定状态
            case 23:
                if (resultCode == 0) {
                    // The bind state is passed as the text "1" or "0" under result code 43.
                    BzSDK.getInstance().onResult(43, "1");
                } else {
                    BzSDK.getInstance().onResult(43, "0");
                }
                break;
            // 检查实名认证，未实名时拉起认证
            case 31:
                if (resultCode == 0) {
                    Log.i("DianHunSDK", "检查实名认证");
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int isRealNameAuth = jsonObject.getInt("isRealNameAuth");
                        // Any isRealNameAuth other than 1 starts the platform's real-name flow
                        // with the same callback, so its outcome also returns through
                        // handleResult.
                        if (isRealNameAuth != 1) {
                            DHSDKHelper.getInstance().getPlatform().realNameAuth(BzSDK.getInstance().getContext(), mCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用户登录
     */
    public void login() {
        // Returns at once; the login outcome arrives later at handleResult.
        DHSDKHelper.getInstance().getPlatform().login(BzSDK.getInstance().getContext(), mCallback);
    }

    /**
     * 提交用户信息
     */
    public void submitExtraData(BzUserExtraData bzUserExtraData) {
        // Every role event sends the same map: track_platform, the server name as zid, a fixed sid
        // of "1", and the role's id, level and name.
        HashMap<String, Object> roleValue = new HashMap<>();
        roleValue.put("track_platform", "dianhun");
        roleValue.put("zid", bzUserExtraData.getServerName());
        roleValue.put("sid", "1");
        roleValue.put("role_id", bzUserExtraData.getRoleID());
        roleValue.put("role_level", bzUserExtraData.getRoleLevel());
        roleValue.put("role_name", bzUserExtraData.getRoleName());
        // equals is called on getDataType, so a null data type throws NullPointerException. Types
        // other than create, lvup, login and even send only the final log line.
        if (bzUserExtraData.getDataType().equals("create")) {
            DHSDKHelper.getInstance().getAnalysis().trackEvent(BzSDK.getInstance().getContext(),
                    "create_char", roleValue);
        } else if (bzUserExtraData.getDataType().equals("lvup")) {
            DHSDKHelper.getInstance().getAnalysis().trackEvent(BzSDK.getInstance().getContext(),
                    "levelUp", roleValue);
        } else if (bzUserExtraData.getDataType().equals("login")) {
            DHSDKHelper.getInstance().getAnalysis().trackEvent(BzSDK.getInstance().getContext(),
                    "login", roleValue);
            DHLogger.d("450000::GAME_CLIENT_LOGIN_SUCCESS", "401",
                    DHLogJson.Json().log("用户成功登入至游戏界面").toJson());
        }
        // 自定义事件：以EvenValue为事件名上报
        if (bzUserExtraData.getDataType().equals("even")) {
            Log.i("extraData", bzUserExtraData.getDataType() + "--" + bzUserExtraData.getEvenValue() + "--" + bzUserExtraData.getEvenValueMessage());
            // The custom event is sent twice, e.g. evenValue "tutorial" first goes out as
            // "tutorial" with two keys, then as "even-tutorial" after track_platform is added to
            // the same map.
            HashMap<String, Object> dsTrack = new HashMap<>();
            dsTrack.put("evenValue", bzUserExtraData.getEvenValue());
            dsTrack.put("evenValueMessage", bzUserExtraData.getEvenValueMessage());
            DHSDKHelper.getInstance().getAnalysis().trackEvent(BzSDK.getInstance().getContext(),
                    bzUserExtraData.getEvenValue(), dsTrack);
            dsTrack.put("track_platform", "dianhun");
            DHSDKHelper.getInstance().getAnalysis().trackEvent(BzSDK.getInstance().getContext(),
                    "even-" + bzUserExtraData.getEvenValue(), dsTrack);
        }
        Log.i("dhSDK", bzUserExtraData.toString());
    }

    /**
     * 退出
     */
    public void exit() {
        // The exit outcome comes back through mCallback to handleResult.
        DHSDKHelper.getInstance().exit(BzSDK.getInstance().getContext(), mCallback);
    }
    /**
     * 实名
     */
    public void realNameRegister(){
        // Starts a real-name check; the result is handled in handleResult, which can launch
        // authentication when the check shows none.
        DHSDKHelper.getInstance().getPlatform().checkRealName(BzSDK.getInstance().getContext(), mCallback);
    }
    /**
     * 注销
     */
    public void logout() {
        Log.i("logout","SDKlogout");
        // The logout outcome comes back through mCallback to handleResult.
        DHSDKHelper.getInstance().getPlatform().logout(BzSDK.getInstance().getContext(), mCallback);
    }

    /**
     * 支付
     */
    public void pay(BzPayParams data) {
        // The field keeps the dollar amount as the float's text, for example 4.99f becomes "4.99".
        // The local cents below holds the amount in cents.
        orderID = data.getOrderID();
        price = data.getPrice() + "";
        HashMap<String, String> payInfoMap = new HashMap<>(11);
        // accountid and account come from the last successful login.
        payInfoMap.put("uid", accountid);      // 必填，登录成功返回的uid
        payInfoMap.put("proId", data.getProductId() + "");      // 必填
        // Multiplies dollars by 100 and rounds to the nearest whole cent, so float error is
        // absorbed, e.g. 4.99f gives 499. The int's text never has a dot.
        String cents = String.valueOf(Math.round(data.getPrice()*100.0F));
        Log.d("price",cents);
        Log.d("price",removeZeroAndDot(cents));
        // Because cents has no dot, removeZeroAndDot returns it unchanged, so "500" keeps its
        // zeros.
        payInfoMap.put("price", removeZeroAndDot(cents));     // 道具价格   必填（游戏传过来的为USD 需要乘100转换为美分）
        payInfoMap.put("proNum", "1");
        payInfoMap.put("roleId", data.getRoleId());
        payInfoMap.put("uname", account);    // 必填
        Log.d("getServerId",data.getServerId());
        payInfoMap.put("areaId", data.getServerId());  // 必填，暂且是游戏的服务器ID
        payInfoMap.put("proName", data.getProductName());  // 道具名对接游戏道具名
        payInfoMap.put("rate", "10");  // 固定值
        // memo carries the game order id, the same value kept in orderID for the pay-result event.
        payInfoMap.put("memo", data.getOrderID()); // 必填游戏订单ID
        payInfoMap.put("currency", "USD");
        // The map is turned into JSON and handed to the platform; the outcome returns through
        // handleResult.
        String payInfo = DHJsonUtils.toJson(payInfoMap);
        DHSDKHelper.getInstance().getPlatform().pay(BzSDK.getInstance().getContext(), payInfo, mCallback);
    }

    /**
     * Trims trailing zeros and then a trailing dot, but only when a dot appears after the first
     * character, e.g. "4.50" gives "4.5" and "4.00" gives "4". Text without such a dot is returned
     * as it is, and an empty string gives null.
     */
    private static String removeZeroAndDot(String s) {
        if (s.isEmpty()) {
            return null;
        }
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public void bind(){
        // The link outcome returns through mCallback, and handleResult only logs it.
        DHSDKHelper.getInstance().getPlatform().link(BzSDK.getInstance().getContext(), mCallback);
    }
    /**
     * 接入方渠道传参
     */
    private String encodeLoginResult(String account, String accountid, String bindChannel,
                                     String guestid, String logintype, String memo, String mobileinfo,
                                     String region, String sign, String timestamp,String token,String dh_appId) {
        // Each value goes under the key it was read from, except dh_appId, which is written as
        // appid; the compact JSON text is returned.
        JSONObject jo = new JSONObject();
        try {
            jo.put("account", account);
            jo.put("accountid", accountid);
            jo.put("bindChannel", bindChannel);
            jo.put("guestid", guestid);
            jo.put("logintype", logintype);
            jo.put("memo", memo);
            jo.put("mobileinfo", mobileinfo);
            jo.put("region", region);
            jo.put("sign", sign);
            jo.put("timestamp", timestamp);
            jo.put("token", token);
            jo.put("appid", dh_appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
