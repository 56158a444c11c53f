/*
 * DialogFragment base for the SDK dialogs. onCreateView turns the layout name from getLayoutId
 * into a resource id through BzUtils.addRInfo, inflates it and passes the view to initView.
 */
package com.fensatia.gamesdk.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensatia.gamesdk.utils.BzUtils;

/**
 * SDK弹窗基类：按名称加载布局，再交给子类初始化
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before initView, so subclasses can use mContext there and in later callbacks. It
        // holds the fragment's activity, which is null while the fragment is detached.
        mContext = getActivity();
        View view = inflater.inflate(BzUtils.addRInfo("layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }

    public abstract String getLayoutId();

    public abstract void initView(View view);
}
