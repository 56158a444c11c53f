/*
 * Account-and-password form that sends both values to BzLoginAPI.login and reports each returned
 * token through BzSDK.onAuthResult.
 */
package com.fensatia.gamesdk.dialog;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;

/**
 * 直接接入的账号登录弹窗
 */
public class BzLoginDialog extends BzFormDialog {

    public BzLoginDialog() {
        super("请输入账号和密码", "fensatia_et_account", "fensatia_et_password", "fensatia_btn_login");
    }

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_login";
    }

    @Override
    protected void submit(String account, String password) {
        BzLoginAPI.login(account, password, new BzHttpCallback<BzToken>() {
            @Override
            public void onSuccess(BzToken token) {
                BzSDK.getInstance().onAuthResult(token);
                // Only a successful token closes the dialog; an unsuccessful one leaves it open
                // for another try.
                if (token.isSuc()) {
                    dismiss();
                }
            }

            @Override
            public void onFailed(String msg) {
                // A request failure reports code 5, as BzSDK does when verification fails, and
                // keeps the dialog open.
                BzSDK.getInstance().onResult(5, msg);
            }
        });
    }
}
