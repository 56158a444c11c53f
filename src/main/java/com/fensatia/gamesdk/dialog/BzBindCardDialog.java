package com.fensatia.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

/**
 * 实名认证弹窗：姓名和身份证号交给服务端认证
 */
public class BzBindCardDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText name;
    private EditText idCard;

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_bind_card";
    }

    @Override
    public void initView(View view) {
        name = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_name"));
        idCard = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_id_card"));
        view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_submit")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String realName = name.getText().toString().trim();
        String idNumber = idCard.getText().toString().trim();
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber)) {
            ToastUtil.showShort(mContext, "请输入姓名和身份证号");
            return;
        }
        BzLoginAPI.realName(realName, idNumber, new BzHttpCallback<BzRealNameInfo>() {
            @Override
            public void onSuccess(BzRealNameInfo info) {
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
