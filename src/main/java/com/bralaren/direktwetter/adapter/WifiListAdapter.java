/*
 * Lists Wi-Fi scan results, one layout_item_device row per ScanResult showing its SSID. A null
 * result list is shown as an empty list.
 */
package com.bralaren.direktwetter.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.direktwetter.R;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    private Context mContext;

    private String connectWifiName="";

    private List<ScanResult> results;

    public WifiListAdapter(Context context, List<ScanResult> results,String connectWifiName) {
        mContext = context;
        this.connectWifiName=connectWifiName;
        this.results=results;
    }

    @Override
    public int getCount() {
        return results ==null? 0:results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored, so nothing from a
        // previous row carries over.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_device, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_device);
        ScanResult scanResult = results.get(position);
        // An empty SSID is shown as the fixed text "Unkown".
        textView.setText(TextUtils.isEmpty(scanResult.SSID) ? "Unkown" : scanResult.SSID);
        return view;
    }
}
