/*
 * Shows a small popup list of DeviceName entries at a given screen position, dims the host
 * activity while it is open and reports the tapped entry to an OnCheckClickListener. The
 * constructor inflates the layout, sizes the window and connects a vertical RecyclerView to a
 * DeviceSelectAdpter. The caller's list, the adapter and this window all share one list. The
 * adapter calls select back, which passes on the chosen item and then dismisses.
 * setNotifyDataChange edits the shared list in place and then refreshes the adapter.
 */
package com.bralaren.direktwetter.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.DeviceSelectAdpter;
import com.bralaren.direktwetter.bean.DeviceName;
import com.google.gson.Gson;

import java.util.List;

public class DeviceSelectPopWindow extends PopupWindow implements DeviceSelectAdpter.DeviceSelectListener {


    private View conentView;

    private AppCompatActivity activity;

    private DeviceSelectAdpter adpter;

    /**
     * This is the caller's List instance, also handed to the adapter, so edits made here change
     * what the caller holds and what the adapter draws.
     */
    private List<DeviceName> list;

    private RecyclerView nameList;


    private OnCheckClickListener listener;

    public DeviceSelectPopWindow(AppCompatActivity activity,
                                 final DeviceSelectPopWindow.OnCheckClickListener listener,
                                 List<DeviceName> data) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.device_select_popup, null);
        this.activity = activity;
        this.listener = listener;

        // 获取屏幕的高宽
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The popup width is fixed to one sixth of this display width, e.g. 180 px on a 1080 px
        // wide display.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        this.setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(width / 6);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // With focusability on, a touch outside closes the popup through the overridden dismiss,
        // which also restores the activity's alpha.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        conentView.measure(0,0);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        list = data;

        nameList = (RecyclerView) conentView.findViewById(R.id.device_list);


        // 设置布局管理器
        nameList.setLayoutManager(new LinearLayoutManager(this.activity));
        nameList.setHasFixedSize(true);
        // 设置分隔线
        nameList.addItemDecoration(new DividerItemDecoration(this.activity, DividerItemDecoration.VERTICAL));


        // 设置Adapter
        adpter = new DeviceSelectAdpter(this.activity, list, this);
        // The adapter gets this window as its DeviceSelectListener, so a tapped row comes back
        // through select.
        nameList.setAdapter(adpter);


    }

    /**
     * Acts as a toggle: a call while the popup is showing closes it instead of moving it. x and y
     * are offsets from the top-left corner.
     */
    public void showPopupWindow(View parent, int x, int y) {

        if (!this.isShowing()) {
            // 设置背景颜色变暗
            setBackgroundAlpha(0.5f);
            // 在指定位置显示popupwindow

            this.showAtLocation(parent, Gravity.START | Gravity.TOP, x, y);
        } else {
            this.dismiss();
        }
    }

    /**
     * Every close path (outside touch, select, toggle) ends here, so the 0.5 dim is always undone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1);
    }

    /**
     * alpha applies to the whole activity window: 0.5 half-dims it and 1 makes it opaque again.
     */
    public void setBackgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);

    }

    public interface OnCheckClickListener {
        void onCheck(Object object) ;

    }

    /**
     * position indexes the shared list, so the list must not change between binding and the tap.
     */
    @Override
    public void select(int position) {
        listener.onCheck(list.get(position));
        dismiss();

    }

    /**
     * An entry counts as present only if its whole JSON form appears in the JSON of the list, so
     * id, name and channel must all match, e.g. id 0, the Master string and channel 0.
     */
    public void setNotifyDataChange(int type){
        Gson gson = new Gson();
        String data = gson.toJson(list);
        String master = gson.toJson(new DeviceName(0L,activity.getString(R.string.Master),0));
        String outdoor = gson.toJson(new DeviceName(1L,activity.getString(R.string.outdoor),99));
        String default_ch1 = gson.toJson(new DeviceName(2L,activity.getString(R.string.defualt_ch1),1));
        String default_ch2 = gson.toJson(new DeviceName(3L,activity.getString(R.string.defualt_ch2),2));
        // Missing defaults go in at fixed indexes 0 to 3 in this order, so if all four are missing
        // they end up as Master, outdoor, ch1 and ch2 at the head.
        if (!data.contains(master)){
            list.add(0,new DeviceName(0L,activity.getString(R.string.Master),0));
        }
        if(!data.contains(outdoor)){
            list.add(1,new DeviceName(1L,activity.getString(R.string.outdoor),99));
        }
        if(!data.contains(default_ch1)){
            list.add(2,new DeviceName(2L,activity.getString(R.string.defualt_ch1),1));
        }
        if(!data.contains(default_ch2)){
            list.add(3,new DeviceName(3L,activity.getString(R.string.defualt_ch2),2));
        }
        // For any type other than 0, 1 and 5, every entry on channel 0, 1 or 2 is removed,
        // including defaults just added; outdoor (channel 99) stays.
        if (type!=0 && type!=1 && type!=5){
            // 从list的尾部删起，删除通道为0、1、2的条目
            for (int index = list.size()-1; index>=0; index--){
                if(list.get(index).getChanel()==0 || list.get(index).getChanel()==1 || list.get(index).getChanel()==2){
                    list.remove(index);
                }
            }


        }
        adpter.notifyDataSetChanged();
    }

}
