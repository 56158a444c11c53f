package com.fensatia.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

/**
 * 直接接入的账号登录弹窗
 */
public class BzLoginDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText account;
    private EditText password;

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_login";
    }

    @Override
    public void initView(View view) {
        account = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_account"));
        password = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_password"));
        view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_login")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = account.getText().toString().trim();
        String pwd = password.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(mContext, "请输入账号和密码");
            return;
        }
        BzLoginAPI.login(name, pwd, new BzHttpCallback<BzToken>() {
            @Override
            public void onSuccess(BzToken token) {
                BzSDK.getInstance().onAuthResult(token);
                if (token.isSuc()) {
                    dismiss();
                }
            }

            @Override
            public void onFailed(String msg) {
                BzSDK.getInstance().onResult(5, msg);
            }
        });
    }
}
