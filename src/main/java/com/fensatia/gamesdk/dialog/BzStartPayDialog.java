/*
 * Reuses the discount pay dialog and hides its discount view once the parent has set it up.
 */
package com.fensatia.gamesdk.dialog;

import android.view.View;

import com.fensatia.gamesdk.utils.BzUtils;

/**
 * 无折扣的支付弹窗：与折扣弹窗相同，只是不显示折扣
 */
public class BzStartPayDialog extends BzStartPayDiscountDialog {
    @Override
    public void initView(View view) {
        super.initView(view);
        // Runs after super.initView, so the view stays hidden whatever the parent put in it.
        view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_discount")).setVisibility(View.GONE);
    }
}
