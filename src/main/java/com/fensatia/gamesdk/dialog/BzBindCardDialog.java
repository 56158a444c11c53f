/*
 * Name and ID-number form. submit sends both values to BzLoginAPI.realName. A result goes to
 * BzSDK.onRealNameResult and closes the dialog; a request failure only shows a toast, so the user
 * can correct the entries and try again.
 */
package com.fensatia.gamesdk.dialog;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.ToastUtil;

/**
 * 实名认证弹窗：姓名和身份证号交给服务端认证
 */
public class BzBindCardDialog extends BzFormDialog {

    public BzBindCardDialog() {
        super("请输入姓名和身份证号", "fensatia_et_name", "fensatia_et_id_card", "fensatia_btn_submit");
    }

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_bind_card";
    }

    @Override
    protected void submit(String name, String idCard) {
        BzLoginAPI.realName(name, idCard, new BzHttpCallback<BzRealNameInfo>() {
            @Override
            public void onSuccess(BzRealNameInfo info) {
                // Any returned result closes the dialog, whatever its flags say; the game learns
                // the flags through onRealNameResult.
                BzSDK.getInstance().onRealNameResult(info);
                dismiss();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showShort(mContext, msg);
            }
        });
    }
}
