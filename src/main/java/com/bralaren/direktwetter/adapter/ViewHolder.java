/*
 * Generic row holder for AdapterView adapters. get either inflates a new row and tags its root
 * with a fresh holder, or recovers the holder from a recycled row's tag. Child views are looked up
 * by id once and cached in a SparseArray, and each setter returns this so calls can be chained.
 * Callers obtain a holder with get, apply setters, and return getConvertView from their own
 * getView.
 */
package com.bralaren.direktwetter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ViewHolder {

    /**
     * Maps a view id to its child view; it is filled lazily by getView and lasts as long as the
     * row.
     */
    private final SparseArray<View> mViews;
    private View mConvertView;
    private int mPosition;
    private Context c;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.c = context;
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder as the row's tag is what lets get recover it when the widget later
        // passes this row back as convertView.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // The recycled holder takes the row's current position, so getPosition follows the row.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // If the id is not in the row, findViewById returns null. That null is stored but reads
        // back as a miss, so the search repeats on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException at the caller's
        // assignment rather than here.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibitility) {
        View tv = getView(viewId);
        tv.setVisibility(visibitility);
        return this;
    }

    public ViewHolder setBackgroundByResource(int viewId, int resId) {
        View tv = getView(viewId);
        tv.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bm);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String url) {
        // Concatenating with "" turns a null url into the text "null", which is why both "" and
        // "null" hide the image.
        String sourceUrl = "" + url;
        if (sourceUrl.equals("") || sourceUrl.equals("null")) {
            getView(viewId).setVisibility(View.GONE);
        } else {
            getView(viewId).setVisibility(View.VISIBLE);
            // Glide loads the image asynchronously into the ImageView, using the context the
            // holder was created with.
            Glide.with(c).load(sourceUrl).into((ImageView) getView(viewId));
        }
        return this;
    }

    /**
     * This overload only sets a background resource on the view; it loads nothing.
     */
    public ViewHolder setImageByUrl(int viewId, int bgView) {
        getView(viewId).setBackgroundResource(bgView);
        return this;
    }

    /**
     * The false case uses GONE, so a hidden view also gives up its layout space.
     */
    public ViewHolder setVisible(int viewId, boolean flag) {
        View view = getView(viewId);
        if (flag) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public ViewHolder setOnClikcListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 获取当前ViewHolder的position
     */
    public int getPosition() {
        return mPosition;
    }
}
