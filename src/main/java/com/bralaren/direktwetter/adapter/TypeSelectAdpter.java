/*
 * Lists sensor types as icons in a RecyclerView and reports the position of a tapped icon through
 * TypeSelectListener. Each entry in mDatas is a code string that onBindViewHolder maps to an icon
 * drawable. onCreateViewHolder inflates type_item, and TypeViewHolder binds its type_iv image view
 * with ButterKnife. The list is held by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.bralaren.direktwetter.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralaren.direktwetter.R;

import java.util.List;

public class TypeSelectAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TypeSelectListener listener;
    private List<String> mDatas ;
    private Context context;

    public TypeSelectAdpter(Context context,List<String> mDatas, TypeSelectListener listener) {
        this.context = context;
        this.mDatas = mDatas;
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.type_item, parent, false);
        return new TypeViewHolder(view);
    }

    /**
     * Context.getDrawable(int) needs API 21, which is why binding is marked as requiring Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
        // Codes are compared as strings from "1" to "6". Any other value sets no image, so a
        // recycled holder keeps the icon it showed before; for example, "7" bound into a row that
        // last showed "2" still shows humidity_icon.
        if ("1".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.shebeitigan_icon));
        }else if ("2".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.humidity_icon));
        }else if ("3".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.fengxiang));
        }else if ("4".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.jiangyu));
        }else if ("5".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.ziwaixian));
        }else if ("6".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.daqiya_icon));
        }
        // The click listener sits on the icon rather than the whole row, and passes the position
        // captured at bind time.
        typeViewHolder.typeIv.setOnClickListener(v -> listener.select(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created before data is supplied.
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface TypeSelectListener {
        void select(int position);
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.type_iv)
        ImageView typeIv;

        TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
