/*
 * Feeds an AdapterView with DeviceInfo rows built from item_devlist, showing each device's name
 * and a signal-strength icon. getView reuses rows through the ViewHolder helper, which caches
 * child views per row. It then sets the name text and picks one of six icons by comparing the
 * signal value against descending thresholds.
 */
package com.bralaren.direktwetter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.DeviceInfo;

import java.util.List;

public class DevicesAdapter extends BaseAdapter {

    private Context mContext;
    private List<DeviceInfo> mList;
    public DevicesAdapter(Context context, List<DeviceInfo> list) {
        mContext = context;
        mList = list;
    }
    @Override
    public int getCount() {
        // The list must be non-null before the widget asks for a count, since its size is read
        // directly.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent,
                R.layout.item_devlist, position);
        // A missing name is shown as the literal text "null" rather than left blank.
        holder.setText(R.id.tv_device_name, mList.get(position).getName() == null ? "null" : mList.get(position).getName());
        // Thresholds are checked from the highest down, and the first bound met wins. For example,
        // a signal of -60 fails -45 and -55, meets -65 and gets xinhao_3; anything below -90 falls
        // through to xinhao_6.
        if (mList.get(position).getSignal() >= -45) {
            holder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_1);
        } else if (mList.get(position).getSignal() >= -55) {
            holder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_2);
        } else if (mList.get(position).getSignal() >= -65) {
            holder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_3);
        } else if (mList.get(position).getSignal() >= -75) {
            holder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_4);
        } else if (mList.get(position).getSignal() >= -90) {
            holder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_5);
        } else {
            holder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_6);
        }
        return holder.getConvertView();
    }
}
