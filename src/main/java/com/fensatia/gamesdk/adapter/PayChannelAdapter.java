/*
 * Backs a list of pay channels with plain TextViews built in code, one per PayChannelData, each
 * showing its pay type. The row at selectedItem gets a highlight background and every other row is
 * white.
 */
package com.fensatia.gamesdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensatia.gamesdk.net.bean.PayChannelData;

import java.util.List;

/**
 * 支付方式列表，选中的一项以底色区分
 */
public class PayChannelAdapter extends BaseAdapter {
    private final Context context;
    private final List<PayChannelData> channels;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedItem is called.
     */
    private int selectedItem;

    public PayChannelAdapter(Context context, List<PayChannelData> channels) {
        this.context = context;
        this.channels = channels;
    }

    /**
     * Only stores the index; a row changes colour the next time getView runs for it. An index
     * outside the list highlights no row.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old state. Every property below is therefore set again,
        // including the background in both cases, or a row would keep the colour of the row it
        // showed before.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setText(channels.get(position).getPaytype());
        // setPadding takes pixels, so the padding's size on screen depends on screen density.
        view.setPadding(24, 24, 24, 24);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(position == selectedItem ? 0xFFFFCC80 : Color.WHITE);
        return view;
    }
}
