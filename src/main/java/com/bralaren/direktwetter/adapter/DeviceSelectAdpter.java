/*
 * Shows a list of DeviceName entries in a RecyclerView, one device_item row each, and reports the
 * index of a tapped row to a DeviceSelectListener. onCreateViewHolder inflates the row, and
 * NameViewHolder binds its name view. onBindViewHolder then fills in the name from mDatas and
 * attaches the click handler. The list is kept by reference, so later edits to it show only after
 * the caller notifies the adapter.
 */
package com.bralaren.direktwetter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.DeviceName;

import java.util.List;

public class DeviceSelectAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DeviceSelectListener listener;
    private List<DeviceName> mDatas ;
    private Context context;

    public DeviceSelectAdpter(Context context,List<DeviceName> mDatas, DeviceSelectListener listener) {
        this.context = context;
        this.mDatas = mDatas;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.device_item, parent, false);
        return new NameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NameViewHolder nameViewHolder = (NameViewHolder) holder;
        nameViewHolder.nameTv.setText(mDatas.get(position).getName());
        // The listener gets the position captured at bind time, so the index matches mDatas only
        // while rows are rebound after list changes.
        nameViewHolder.itemView.setOnClickListener(v -> listener.select(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before data is supplied.
        return mDatas == null? 0 : mDatas.size();
    }

    public interface DeviceSelectListener {
        void select(int index);
    }

    static class NameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_tv)
        TextView nameTv;

        NameViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills nameTv through the generated NameViewHolder_ViewBinding,
            // which throws if the inflated row has no name_tv.
            ButterKnife.bind(this, itemView);
        }
    }
}
