/*
 * Hosts an HTML5 game in a WebView and connects it to the Bz game SDK. onCreate checks the storage
 * permission and starts initSDK, either at once or from the permission callback, then builds the
 * WebView and registers for keyboard events. When the SDK reports init code 1, the game URL from
 * BzBaseInfo.gData is loaded. Page script calls into the SDK through the JSHook object registered
 * as "bz_android", and SDK results go back to the page by loading "javascript:bzSdk.*" URLs.
 * Lifecycle and system callbacks after creation are forwarded to BzAPI, and the back key is routed
 * to the SDK exit flow.
 */
package com.fensatia.game.h5sdk.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.fensatia.game.h5sdk.R;
import com.fensatia.game.h5sdk.Utils.FensatiaUtils;
import com.fensatia.game.h5sdk.Utils.ScreenUtils;
import com.fensatia.game.h5sdk.Utils.SoftKeyBroadManager;
import com.fensatia.game.sdk.BzInitListener;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.BzAPI;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.api.BzInitAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.Bzsp;
import com.fensatia.gamesdk.utils.PermissionsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白泽平台Android SDK接入代码【Java版】
 */
public class MainActivity extends Activity implements SoftKeyBroadManager.SoftKeyboardStateListener {
    private WebView mWebView;
    /**
     * The single permission checked at startup; init goes ahead whether it is granted or refused.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Kept in a field so the permission callbacks, which run later, can pass the original saved
     * state to initSDK.
     */
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 半透明状态栏
        ScreenUtils.setHalfTransparent(this);

        mSavedInstanceState = savedInstanceState;
        //进行权限申请,回调资源申请完毕事件，进行初始化游戏SDK
        if (PermissionsUtils.getInstance().lacksPermissions(this, permissions)) {
            Log.e("fensatia", "fensatia sdk 进行权限申请");
            // Both the granted and the denied callbacks call initSDK, so the SDK starts regardless
            // of the user's choice.
            PermissionsUtils.getInstance().requestPermission(this, permissions, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    //权限申请通过,回调过来，进行sdk初始化
                    Log.d("fensatia", "fensatia sdk passPermissons success");
                    // 初始化游戏SDK[必须]
                    Log.d("jxp", "fensatia111111111111111111111111");
                    initSDK(mSavedInstanceState);

                }

                @Override
                public void forbitPermissons() {
                    //权限被拒绝，回调过来，游戏不需要该权限，仍进行sdk初始化
                    Log.d("fensatia", "fensatia sdk forbitPermissons fail");
                    initSDK(mSavedInstanceState);
                }
            });
        } else {
            //没有申请权限，直接进行sdk的初始化
            Log.e("fensatia", "fensatia sdk 权限已全部申请");
            Log.d("jxp", "fensatia222222222222222222");
            // 初始化游戏SDK[必须]
            initSDK(mSavedInstanceState);
        }

        // initView calls setContentView, so the findViewById calls below must come after it or
        // they would find no views.
        initView();

        // 初始化屏幕监听[必须]
        webViewLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.fensatia_wv_game).getLayoutParams();
        // The manager watches the root layout, and this activity stays registered as its listener
        // until onDestroy removes it.
        mManager = new SoftKeyBroadManager(findViewById(R.id.LinearLayout));
        mManager.addSoftKeyboardStateListener(this);
    }

    /**
     * Registers one listener for every SDK outcome, which is chosen by comparing result codes with
     * fixed values: 1 for init success, 4 for login success, 8 for logout success and 36 for
     * confirmed exit.
     */
    private void initSDK(Bundle savedInstanceState) {
        BzAPI.getInstance().initSDK(this, savedInstanceState, new BzInitListener() {
            @Override
            public void onInitResult(int code) {
                Log.d("fensatia", "init success");
                // code为1时，代表初始化成功，可进行登录操作
                if (code == 1) {
                    log("init", "init success");
                    try {
                        // An empty URL loads nothing and shows no dialog. Any exception thrown
                        // while reading or loading the URL is caught and turned into the restart
                        // dialog.
                        if (!TextUtils.isEmpty(BzBaseInfo.gData.getH5_url())){
                                mWebView.loadUrl(BzBaseInfo.gData.getH5_url());
                                Log.d("jxp_h5url",BzBaseInfo.gData.getH5_url());
                            }
                    } catch (Exception e){
                        showRestartDialog();
                    }
                }
            }

            @Override
            public void onLoginResult(int code, BzToken token) {
                // 登录成功
                if (code == 4) {
                    // Only code 4 forwards the token to the page; any other login code is ignored.
                    uploadLogin(token);
                }
            }

            @Override
            public void onPayResult(int code) {
                // Every pay result code, success or failure, is passed to the page unchanged.
                uploadPay(code);
            }

            @Override
            public void onLogoutResult(int code) {
                // 登出成功后重新加载游戏页面
                if (code == 8) {
                    Log.d("fensatia", "logout fensatia sdk ");
                    // Reloads the current page so the game starts over after logout.
                    mWebView.reload();
                }
            }

            @Override
            public void onRealNameResult(BzRealNameInfo realNameInfo) {
            }

            @Override
            public void onExitSDK(int code) {
                if (36 == code) {
                    // 退出游戏释放资源
                    Bzsp.clearsQDDH(MainActivity.this);
                    // finish() closes the activity, and System.exit(0) then ends the whole
                    // process.
                    MainActivity.this.finish();
                    System.exit(0);
                }
            }

            @Override
            public void onBind(int code, String msg) {
                // Only msg is forwarded to the page; the code value is dropped.
                bind(msg);
            }
        });
    }

    /**
     * Layout params of the WebView, captured once in onCreate and then changed in place by the
     * keyboard callbacks.
     */
    private RelativeLayout.LayoutParams webViewLayoutParams;

    private SoftKeyBroadManager mManager;

    /**
     * 初始化游戏界面
     */
    private void initView() {
        setContentView(R.layout.activity_main_bz);
        mWebView = findViewById(R.id.fensatia_wv_game);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every page load go to the network instead of using cached copies.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Exposes the @JavascriptInterface methods of JSHook to page script as the global object
        // bz_android.
        mWebView.addJavascriptInterface(new JSHook(), "bz_android");
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * Picks one of two parameter builders: when Bzsp.getQD returns a non-empty string, the DH
     * variant is used and also receives Bzsp.getDh; otherwise only uid, name and token are passed.
     */
    private void uploadLogin(BzToken token) {
        String json = "";
        if (!"".equals(Bzsp.getQD(this))) {
            json = FensatiaUtils.getThirdLoginParamDH(token.getUid(),
                    token.getUname(), token.getAccess_token(), Bzsp.getDh(this));
        } else {
            json = FensatiaUtils.getThirdLoginParam(token.getUid(),
                    token.getUname(), token.getAccess_token());
        }
        Log.d("fensatia", "json: " + json);
        // The JSON is spliced into a single-quoted JS literal, so escapeJs is needed; an unescaped
        // quote in the data would end the string early and break the call.
        mWebView.loadUrl("javascript:bzSdk.jsLogin('" + escapeJs(json) + "')");
    }

    private void uploadPay(int code) {
        Log.d("fensatia", "code: " + code);
        // code is an int, so it cannot contain quotes and needs no escaping.
        mWebView.loadUrl("javascript:bzSdk.jsPay('" + code + "')");
    }

    private void bind(String msg) {
        Log.d("fensatia", "Bindmsg: " + msg);
        mWebView.loadUrl("javascript:bzSdk.jsBindPhone('" + escapeJs(msg) + "')");
    }

    /**
     * 转义后放入JS单引号字符串中
     */
    private static String escapeJs(String value) {
        // A null input returns null, which the string concatenation in the callers turns into the
        // literal text 'null' inside the JS call.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first, because doing it later would double the backslashes
        // added for quotes. For example, a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * WebView calls these methods on its own background thread, not on the main thread.
     */
    public class JSHook {

        /* CP获取订单号接口
         *@param json 游戏订单参数
         */
        @JavascriptInterface
        public void doGenOrder(String json) {
            Log.d("fensatia", "order json: " + json);
            BzPayParams params = new BzPayParams();
            try {
                // Required fields are read with getString or getInt, which throw JSONException
                // when a key is missing. Optional fields use optString, which yields an empty
                // string when the key is absent.
                JSONObject jsonObject = new JSONObject(json);

                // 设置订单总价格[必须]
                params.setPrice(Float.parseFloat(jsonObject.getString("pay_money")));
                // 设置角色id[必须]
                params.setRoleId(jsonObject.getString("role_id"));
                // 设置角色名称[必须]
                params.setRoleName(jsonObject.getString("role_name"));
                // 设置角色等级[必须]
                params.setRoleLevel(jsonObject.getInt("level"));
                // 设置区服id[必须]
                params.setServerId(jsonObject.getString("cp_server_id"));
                // 设置区服名称[必须]
                params.setServerName(jsonObject.getString("cp_server_name"));

                // 设置商品id[必须]
                params.setProductId(jsonObject.getString("product_id"));
                // 设置商品名称[必须]
                params.setProductName(jsonObject.getString("product_name"));
                // 设置商品描述[必须]
                params.setProductDesc(jsonObject.getString("product_desc"));
                // 设置订单号[必须]
                params.setOrderID(jsonObject.getString("cp_order_id"));

                // 设置角色VIP等级[可选]
                params.setVip(jsonObject.optString("vip_lv"));
                // 设置发行自定义透传参数[可选]
                params.setExtension(jsonObject.optString("ext"));
            } catch (JSONException e) {
                // Malformed JSON or a missing required key drops the order after printing the
                // trace; no pay request is made and nothing is reported to the page.
                e.printStackTrace();
                return;
            }
            Log.d("fensatia", "params: " + params.toString());
            //发起支付请求[必须]
            BzAPI.getInstance().pay(MainActivity.this, params);
        }

        @JavascriptInterface
        public void doReportLog(String json) {
            Log.d("fensatia", "extraData json: " + json);
            BzUserExtraData data = new BzUserExtraData();
            try {
                // An rtype of "even" needs only evenValue, plus an optional evenValueMessage. Any
                // other rtype requires every role, party and profession key, and cp_server_id must
                // be a numeric string for parseInt.
                JSONObject jsonObject = new JSONObject(json);
                // 设置数据采集类型
                data.setDataType(jsonObject.getString("rtype"));
                // 根据采集数据类型，设置数据字段
                if (!data.getDataType().equals("even")) {
                    // 设置服务器id
                    data.setServerID(Integer.parseInt(jsonObject.getString("cp_server_id")));
                    // 设置服务器名称
                    data.setServerName(jsonObject.getString("cp_server_name"));
                    // 设置角色id
                    data.setRoleID(jsonObject.getString("role_id"));
                    // 设置角色名称
                    data.setRoleName(jsonObject.getString("role_name"));
                    // 设置角色等级
                    data.setRoleLevel(jsonObject.getString("level"));
                    // 设置角色余额
                    data.setMoneyNum(jsonObject.getInt("gold"));

                    // 设置角色创建时间
                    data.setRoleCreateTime(jsonObject.getString("create_ts"));
                    // 设置角色VIP等级
                    data.setVip(jsonObject.getString("vip_lv"));
                    // 设置角色性别
                    data.setRoleGender(jsonObject.getInt("gender"));
                    // 设置角色力量
                    data.setPower(jsonObject.getString("power"));
                    // 设置必传帮派id
                    data.setPartyID(jsonObject.getString("part_id"));
                    // 设置帮派名称
                    data.setPartyName(jsonObject.getString("part_name"));
                    // 设置帮派帮主id
                    data.setPartyMasterID(jsonObject.getString("part_leader_id"));
                    // 设置帮派帮主名称
                    data.setPartyMasterName(jsonObject.getString("part_leader_name"));
                    // 设置角色职业id
                    data.setProfessionID(jsonObject.getString("profession_id"));
                    // 设置角色职业名称
                    data.setProfessionName(jsonObject.getString("profession_name"));
                } else {
                    // 设置事件
                    data.setEvenValue(jsonObject.getString("evenValue"));
                    // 设置事件信息
                    data.setEvenValueMessage(jsonObject.optString("evenValueMessage"));
                }
            } catch (JSONException e) {
                // A missing key or bad JSON skips the submission entirely.
                e.printStackTrace();
                return;
            }

            // 启用数据采集[必须]
            BzAPI.getInstance().submitExtendData(data);
        }

        /* 登录跳转接口
         */
        @JavascriptInterface
        public void showLogin() {
            // The outcome of the login comes back through onLoginResult, which passes the token to
            // the page on code 4.
            Log.d("fensatia", "Login fensatia sdk ");
            //用户手动点击登录，弹出登录框[必须]
            BzAPI.getInstance().login(MainActivity.this);
        }

        /* 登出跳转接口
         */
        @JavascriptInterface
        public void logout() {
            Log.d("fensatia", "logout fensatia sdk ");
            // A successful logout arrives as code 8 in onLogoutResult, which reloads the page.
            BzAPI.getInstance().logout(MainActivity.this);
        }

        /* 绑定手机号跳转接口
         */
        @JavascriptInterface
        public void bindPhone() {
            // The bind outcome comes back asynchronously through onBind, which calls
            // bzSdk.jsBindPhone.
            BzAPI.getInstance().bind();
        }

        @JavascriptInterface
        public void openUrl(String url) {
            Log.i("openUrl", url);
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // Hands the URL to whichever installed app handles ACTION_VIEW for it.
            startActivity(it);

        }

        /**
         * Only logs the parameter; nothing else is done with it.
         */
        @JavascriptInterface
        public void javaAlert(String jsonParam) {
            // 获取游戏传递的参数
            Log.d("fensatia", "javaAlert json: " + jsonParam);
        }
    }


    private void clearCookies() {
        // Passing true also removes cached files on disk, not just in memory.
        mWebView.clearCache(true);
        // createInstance is called before CookieManager is used, as older Android cookie handling
        // expects.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BzAPI.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        BzAPI.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BzAPI.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BzAPI.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is notified before cookies and cache are cleared and before the keyboard
        // listener is removed.
        BzAPI.getInstance().onDestroy(this);
        clearCookies();
        mManager.removeSoftKeyboardStateListener(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity is not finished here; closing happens
        // only through onExitSDK with code 36.
        BzAPI.getInstance().exit(this);
        BzAPI.getInstance().onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BzAPI.getInstance().onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BzAPI.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BzAPI.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BzAPI.getInstance().onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BzAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BzAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键交给SDK处理退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BzAPI.getInstance().exit(this);
        }
        // Returns false for every key, so no key event is marked as handled here.
        return false;
    }

    private void showRestartDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("重启游戏");
        builder.setMessage("游戏进行热更新，请重新启动");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Builds the launcher intent for this same package; CLEAR_TOP removes
                        // activities above an existing instance of the target in the task.
                        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
        builder.show();
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // A negative top margin equal to the keyboard height lifts the WebView; for example, an
        // 800-pixel keyboard gives a top margin of -800.
        webViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.LinearLayout);
        webViewLayoutParams.setMargins(0, -keyboardHeight, 0, 0);
        findViewById(R.id.fensatia_wv_game).setLayoutParams(webViewLayoutParams);
    }

    @Override
    public void onSoftKeyboardClosed() {
        webViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.LinearLayout);
        // Resets the margin to 0 so the WebView goes back to its normal position; the rule set
        // here is the same one added when the keyboard opened.
        webViewLayoutParams.setMargins(0, 0, 0, 0);
        findViewById(R.id.fensatia_wv_game).setLayoutParams(webViewLayoutParams);
    }

    private void log(String eventId, String eventLabel) {

        // Sends the event to the SDK's crash log endpoint; both callbacks are empty, so success
        // and failure are ignored.
        BzInitAPI.crashLog(this, eventId, eventLabel, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {

            }

            @Override
            public void onFailed(String code) {

            }
        });
    }
}
