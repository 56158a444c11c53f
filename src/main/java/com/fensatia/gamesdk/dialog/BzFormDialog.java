/*
 * Base for two-field forms. initView finds both fields and the button by resource name from ids. A
 * click trims both texts and either shows emptyHint when one is blank or calls submit with the
 * trimmed values. Subclasses supply the layout name, the three view names and submit.
 */
package com.fensatia.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

/**
 * 两个输入框和一个按钮的弹窗：都填写后提交，有空的只提示
 */
public abstract class BzFormDialog extends BaseDialogFragment implements View.OnClickListener {
    private final String emptyHint;
    /**
     * Needs at least three names in this order: first field, second field, button. Fewer makes
     * initView throw ArrayIndexOutOfBoundsException.
     */
    private final String[] ids;
    private EditText first;
    private EditText second;

    /**
     * @param ids the names of the first field, the second field and the button
     */
    protected BzFormDialog(String emptyHint, String... ids) {
        this.emptyHint = emptyHint;
        this.ids = ids;
    }

    @Override
    public void initView(View view) {
        first = view.findViewById(BzUtils.addRInfo("id", ids[0]));
        second = view.findViewById(BzUtils.addRInfo("id", ids[1]));
        view.findViewById(BzUtils.addRInfo("id", ids[2])).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a field of only spaces count as empty: a field holding just spaces trims
        // to "", and the hint shows instead of submit.
        String firstText = first.getText().toString().trim();
        String secondText = second.getText().toString().trim();
        if (TextUtils.isEmpty(firstText) || TextUtils.isEmpty(secondText)) {
            ToastUtil.showShort(mContext, emptyHint);
        } else {
            // The dialog stays open here; each subclass decides in submit when to dismiss it.
            submit(firstText, secondText);
        }
    }

    protected abstract void submit(String first, String second);
}
