/*
 * Shows a narrow dropdown of strings in a RecyclerView, placed at an offset from the top-left of
 * the parent window. The adapter reports a tapped row through select, which forwards the index and
 * its string to OnTypeCheckClickListener and closes the popup. The list is held by reference and
 * shared with the adapter and the caller, so setNotifyDataChange and selectDevice edit it in
 * place. selectDevice does not refresh the adapter, so notifyData must follow it before the
 * changes appear.
 */
package com.bralaren.direktwetter.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.TypeSelectAdpter;

import java.util.List;

public class TypeSelectPopWindow extends PopupWindow implements TypeSelectAdpter.TypeSelectListener {

    private View conentView;

    private AppCompatActivity activity;
    private OnTypeCheckClickListener listener;
    /**
     * The same list instance the caller passed in and the adapter displays, so edits made here are
     * visible to both.
     */
    private List<String> list;
    private TypeSelectAdpter adpter;
    private RecyclerView nameList;

    public TypeSelectPopWindow(AppCompatActivity activity, OnTypeCheckClickListener listener,
                               List<String> list){
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.type_select_popup, null);
        this.activity = activity;
        this.listener = listener;
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        this.setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(w/6);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        conentView.measure(0, 0);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 点back键和其他地方使其消失
        this.setBackgroundDrawable(dw);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.list = list;
        nameList = (RecyclerView) conentView.findViewById(R.id.type_list);
        nameList.setLayoutManager(new LinearLayoutManager(this.activity));
        nameList.setHasFixedSize(true);
        nameList.addItemDecoration(new DividerItemDecoration(
                this.activity,
                DividerItemDecoration.VERTICAL));
        adpter = new TypeSelectAdpter(this.activity, this.list, this);
        nameList.setAdapter(adpter);
    }

    /**
     * Toggle: a second call while showing closes the popup; the offsets are measured from the
     * window's top and start corner.
     */
    public void showPopupWindow(View parent, int offsetX, int offsetY) {
        if (!this.isShowing()) {
            setBackgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.START | Gravity.TOP, offsetX, offsetY);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss(){
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void select(int type) {
        listener.onTypeCheck(type, list.get(type));
        dismiss();
    }

    /**
     * Appends one entry and removes the first occurrence of another, then refreshes; if
     * removeString is absent, only the addition takes effect.
     */
    public void setNotifyDataChange(String addString, String removeString) {
        list.add(addString);
        list.remove(removeString);
        adpter.notifyDataSetChanged();
    }

    /**
     * Puts back any of "1" to "6" that are missing at positions 0 to 5, drops str, then removes
     * entries by type. Starting from ["1","2"] with str "1", type 0 yields ["2","6"], types 1 to 3
     * yield ["2"], and any other type yields ["2","3","4","5"].
     */
    public void selectDevice(int type, String str) {
        if (!list.contains("1")) {
            list.add(0, "1");
        }
        if (!list.contains("2")) {
            list.add(1, "2");
        }
        if (!list.contains("3")) {
            list.add(2, "3");
        }
        if (!list.contains("4")) {
            list.add(3, "4");
        }
        if (!list.contains("5")) {
            list.add(4, "5");
        }
        if (!list.contains("6")) {
            list.add(5, "6");
        }
        list.remove(str);
        if (type == 0) {
            list.remove("3");
            list.remove("4");
            list.remove("5");
        } else if (type == 1 || type == 2 || type == 3) {
            list.remove("3");
            list.remove("4");
            list.remove("5");
            list.remove("6");
        } else {
            list.remove("6");
        }
    }

    /**
     * Needed after selectDevice, which changes the list without notifying the adapter.
     */
    public void notifyData() {
        adpter.notifyDataSetChanged();
    }

    public interface OnTypeCheckClickListener {
        void onTypeCheck(int type, Object info);
    }
}
