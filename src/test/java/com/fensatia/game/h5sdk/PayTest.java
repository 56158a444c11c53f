/*
 * Exercises the payment flow end to end under Robolectric against the local BzServer. Each test
 * sets the server or channel settings it needs, launches the app and has the page generate an
 * order from ORDER. It then checks the pay dialog, or the jsPay code sent back to the page: '10'
 * where the order ends paid, '11' where it does not. BzServer.payDiscount picks between the
 * discount and plain dialogs, and BzServer.switchPay set to 1 sends the order through the
 * DHSDKHelper platform instead.
 */
package com.fensatia.game.h5sdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.DHSDKHelper;
import com.fensatia.gamesdk.activity.FensatiaWebActivity;
import com.fensatia.gamesdk.connect.BzControlCenter;
import com.fensatia.server.BzServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTestBase {
    /**
     * pay_money 6 is the base amount that the dialog assertions scale by the server's discount.
     */
    private static final String ORDER = "{'pay_money':'6','role_id':'r1','role_name':'Hero','level':3,"
            + "'cp_server_id':'1','cp_server_name':'S1','product_id':'p6','product_name':'60 gems',"
            + "'product_desc':'gems','cp_order_id':'cp-1','vip_lv':'0','ext':''}";

    private View payDialog(String tag) throws Exception {
        page().doGenOrder(ORDER);
        // The order round-trips through the HTTP server, so the dialog only appears after some
        // delay and has to be polled for by its tag.
        await(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        // Running pending transactions creates the dialog's view before getView is read; getView
        // may return null until then.
        activity.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    private String text(View dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Pays on the pay page and comes back from it. */
    private Intent payAndReturn(View dialog) {
        dialog.findViewById(R.id.fensatia_btn_pay).performClick();
        // Peeks at the intent passed to startActivityForResult without consuming it, so
        // receiveResult can later answer that same request.
        Intent payPage = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(FensatiaWebActivity.class.getName(), payPage.getComponent().getClassName());
        return payPage;
    }

    @Test
    public void discountDialogShowsTheOrderAndReportsUnpaid() throws Exception {
        launch();
        View dialog = payDialog("payDialogDiscount");
        assertEquals("Hero", text(dialog, R.id.fensatia_tv_pay_role));
        assertEquals("6.0元", text(dialog, R.id.fensatia_tv_pay_money));
        // 8.00折 comes from the server's default payDiscount of 0.8.
        assertEquals("8.00折", text(dialog, R.id.fensatia_tv_discount));
        // 6 × 0.8 = 4.80, formatted with two decimals.
        assertEquals("4.80元", text(dialog, R.id.fensatia_tv_pay_actual_amount));
        assertEquals("立即充值4.80元", text(dialog, R.id.fensatia_btn_pay));

        dialog.findViewById(R.id.fensatia_pay_iv_service).performClick();
        // The service dialog shows BzServer.payAppId, which the server hands out in its init
        // answer.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("800012345"));

        ListView channels = dialog.findViewById(R.id.fensatia_lv_pay);
        // Position 1 is the second entry of BzServer.PAY_TYPES, wxpay, hence the paytype in the
        // pay URL.
        channels.performItemClick(channels.getChildAt(1), 1, 1);
        Intent payPage = payAndReturn(dialog);
        String orderId = BzControlCenter.getInstance().getOrder().getOrder_id();
        assertTrue(payPage.getStringExtra("pay_url").endsWith("paytype=wxpay&order_id=" + orderId));
        // The server still has the order unpaid and the page was cancelled, so '11' is expected.
        shadowOf(activity).receiveResult(payPage, Activity.RESULT_CANCELED, null);
        awaitPage("javascript:bzSdk.jsPay('11')");
    }

    @Test
    public void plainDialogReportsAPaidOrder() throws Exception {
        // With no discount, the discount line is hidden and the actual amount stays 6.00.
        BzServer.payDiscount = 1;
        launch();
        View dialog = payDialog("payDialog");
        assertEquals(View.GONE, dialog.findViewById(R.id.fensatia_tv_discount).getVisibility());
        assertEquals("6.00元", text(dialog, R.id.fensatia_tv_pay_actual_amount));
        Intent payPage = payAndReturn(dialog);
        // The order is marked paid on the server before the result arrives, so the order check
        // that follows answers paid.
        BzServer.setPaid(BzControlCenter.getInstance().getOrder().getOrder_id());
        shadowOf(activity).receiveResult(payPage, Activity.RESULT_OK, null);
        awaitPage("javascript:bzSdk.jsPay('10')");
    }

    @Test
    public void channelPayReportsPaidAndTracksIt() throws Exception {
        BzServer.switchPay = 1;
        DHSDKHelper.Platform.setPaid(true);
        launch();
        page().doGenOrder(ORDER);
        awaitPage("javascript:bzSdk.jsPay('10')");
        assertTrue(DHSDKHelper.getInstance().getAnalysis().events.contains("pay"));
    }

    @Test
    public void failedOrderRequestReportsUnpaid() throws Exception {
        launch();
        // The server stops after launch, so sign-in has already succeeded and only the order
        // request fails.
        BzServer.stop();
        page().doGenOrder(ORDER);
        awaitPage("javascript:bzSdk.jsPay('11')");
    }
}
