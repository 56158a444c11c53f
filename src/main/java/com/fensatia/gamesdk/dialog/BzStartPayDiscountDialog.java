/*
 * Shows a discounted payment dialog. initView reads the pending order and pay parameters from
 * BzControlCenter, shows the role, list price, discount and discounted total, and lists the
 * order's pay channels with the first one selected. Tapping a row changes the selected pay type,
 * and the pay button opens a web activity with a URL built from that type and the order id. When
 * that activity returns, checkOrder asks the server for the order state and reports result code 10
 * or 11 to BzSDK, and the dialog closes. The back button dismisses the dialog, and the service
 * button shows a contact alert.
 */
package com.fensatia.gamesdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.activity.FensatiaWebActivity;
import com.fensatia.gamesdk.adapter.PayChannelAdapter;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.connect.BzControlCenter;
import com.fensatia.gamesdk.net.api.BzPayAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.OrderData;
import com.fensatia.gamesdk.net.bean.PayChannelData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.BzUtils;

import java.text.DecimalFormat;

public class BzStartPayDiscountDialog extends BaseDialogFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private PayChannelAdapter mAdapter;

    private OrderData data;
    private String paytype;
    private BzPayParams params;

    private ImageView back;
    private ImageView service;
    private TextView role;
    private TextView money;
    private TextView discount;
    private TextView actualAmount;
    private Button pay;

    @Override
    public void initView(View view) {
        // Order and pay parameters must already be stored in BzControlCenter before the dialog is
        // shown, and get(0) below needs the order to hold at least one pay channel.
        data = BzControlCenter.getInstance().getOrder();
        params = BzControlCenter.getInstance().getPayParams();

        back = view.findViewById(BzUtils.addRInfo("id", "fensatia_pay_iv_back"));
        service = view.findViewById(BzUtils.addRInfo("id", "fensatia_pay_iv_service"));
        role = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_pay_role"));
        money = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_pay_money"));
        discount = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_discount"));
        actualAmount = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_pay_actual_amount"));
        pay = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_pay"));
        mListView = view.findViewById(BzUtils.addRInfo("id", "fensatia_lv_pay"));

        role.setText(params.getRoleName());
        money.setText(params.getPrice() + "元");
        // pay_discount is a fraction of the list price, and multiplying by ten gives the discount
        // in tenths, so 0.85 is shown as 8.50折.
        String discountText = new DecimalFormat("0.00").format(data.getPay_discount() * 10.0F);
        discount.setText(discountText + "折");
        Log.e("discount", "d ：" + discountText );
        // For example, a price of 30 and a discount of 0.85 give 25.50, which is shown both in the
        // amount field and on the pay button.
        String amount = new DecimalFormat("0.00").format(params.getPrice() * data.getPay_discount());
        actualAmount.setText(amount + "元");
        pay.setText("立即充值" + amount + "元");
        Log.e("discount", "m ：" + amount );
        mAdapter = new PayChannelAdapter(getActivity(), data.getPay_channel());
        mAdapter.setSelectedItem(0);
        // This matches the adapter's preselected row 0, so paying without tapping a row uses the
        // first channel.
        paytype = data.getPay_channel().get(0).getPaytype();
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        back.setOnClickListener(this);
        service.setOnClickListener(this);
        pay.setOnClickListener(this);
    }

    private void startPayPage(String paytype){
        String url = "https://srvapi.paysdk.example//order/pay?paytype=" + paytype + "&order_id=" + data.getOrder_id();

        Intent webIntent = new Intent(getActivity(), FensatiaWebActivity.class);
        webIntent.putExtra("pay_url", url);
        // onActivityResult does not check request code 123, so any returning activity triggers the
        // order check.
        startActivityForResult(webIntent, 123);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        mAdapter.setSelectedItem(position);
        // Keeps paytype in step with the highlighted row, since the pay button sends paytype and not
        // the adapter's selection.
        paytype = data.getPay_channel().get(position).getPaytype();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_discount_pay";
    }

    @Override
    public void onClick(View v) {
        if (v == pay) {
            startPayPage(paytype);
            Log.d("fensatia", "name: " + paytype);
        } else if (v == back) {
            dismiss();
        } else if (v == service) {
            // 客服页面
            String qq = BzBaseInfo.gData.getPay_app_id();
            if (TextUtils.isEmpty(qq)) {
                qq = "100000000";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("客服界面");
            builder.setMessage("如遇到充值问题联系客服QQ：" + qq);
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    private void checkOrder(){
        // The outcome maps to BzSDK result codes: 10 only when the server answers with code 200,
        // and 11 for any other code or a request failure. The server or failure message is passed
        // along in both cases.
        BzPayAPI.checkOrder(data.getOrder_id(), new BzHttpCallback<BaseResponse>() {
            @Override
            public void onFailed(String msg) {
                BzSDK.getInstance().onResult(11, msg);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode() == 200) {
                    BzSDK.getInstance().onResult(10, response.getMsg());
                } else {
                    BzSDK.getInstance().onResult(11, response.getMsg());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs whatever the resultCode is, so a cancelled web page still triggers a server
        // check. dismiss follows at once and does not wait for the callback.
        checkOrder();
        dismiss();
    }
}
