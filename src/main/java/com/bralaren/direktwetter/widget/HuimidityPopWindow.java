/*
 * Shows a bottom popup for picking a humidity alarm range on two LoopView wheels covering 20 to 94
 * percent, prefilled from a DeviceAlarm. Wheel listeners keep minIndex and maxIndex current. Done
 * checks that min is below max, writes both values into the same DeviceAlarm, sets mode 3 and type
 * 2, and reports it with the caller's type through onHuimidity. Cancel sets mode 0 and reports as
 * well. The activity is half-dimmed while shown.
 */
package com.bralaren.direktwetter.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.widget.loopView.LoopView;
import com.bralaren.direktwetter.widget.loopView.OnItemSelectedListener;
import com.ezon.health.utils_lib.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HuimidityPopWindow extends PopupWindow {


	private String minValue;
	private String maxValue;
	/**
	 * Indexes point into the 20 to 94 list, so a value is the index plus 20, e.g. index 30 means
	 * 50%.
	 */
	private int minIndex;
	private int maxIndex;


	private DeviceAlarm deviceAlarm;
	/**
	 * Passed back to the listener unchanged with each report.
	 */
	private int type;

	private View conentView;

	private AppCompatActivity activity;
	private HuimidityPopWindow.OnCheckClickListener listener;
	
	public HuimidityPopWindow(AppCompatActivity activity, final HuimidityPopWindow.OnCheckClickListener listener, int type, DeviceAlarm deviceAlarm) {

		  LayoutInflater inflater = (LayoutInflater) activity
		  .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		  conentView = inflater.inflate(R.layout.huimidity_pop, null);
		  this.activity = activity;
		  this.listener = listener;
		  this.type = type;
		  this.deviceAlarm = deviceAlarm;
		  // 设置PopupWindow的View
		  this.setContentView(conentView);
		  // 设置PopupWindow弹出窗体的宽
		  this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		  // 设置PopupWindow弹出窗体的高
		  this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		  // 设置PopupWindow弹出窗体可点击
		  this.setFocusable(true);
		  this.setOutsideTouchable(true);
		  // 刷新状态
		  this.update();


		  // 实例化一个透明的ColorDrawable
		  ColorDrawable dw = new ColorDrawable(0);
		  // 设置PopupWindow弹出窗体的背景
		  this.setBackgroundDrawable(dw);
		  // 设置PopupWindow弹出窗体动画效果
		  this.setAnimationStyle(android.R.style.Animation_Dialog);
		initView(conentView);

	}

	private void initView(View conentView) {

		LoopView maxLoopView = (LoopView) conentView.findViewById(R.id.max_loop_view);
		LoopView minLoopView = (LoopView) conentView.findViewById(R.id.min_loop_view);
		LoopView MaxUnitLoopView = (LoopView) conentView.findViewById(R.id.max_unit);
		LoopView MinUnitLoopView = (LoopView) conentView.findViewById(R.id.min_unit);
		// Despite its name, this list feeds both the max and the min wheel.
		List<String> minList = new ArrayList<>();
		List<String> unitList = new ArrayList<>();
		// 湿度可选范围 20 - 94
		for(int i=20;i<95;i++)
		{
			minList.add(String.valueOf(i));
		}
		unitList.add("%");
		settingUnit(MaxUnitLoopView,unitList);
		settingUnit(MinUnitLoopView,unitList);
		// The alarm value is cut to an int before lookup: 65.7 becomes "65", index 45. Values
		// outside 20 to 94, such as 10 or 95, give -1, which falls back to index 0 (20%).
		maxIndex = minList.indexOf(String.valueOf((int)deviceAlarm.getAlarmHighVal()));
		if(maxIndex<0)
		{
			maxIndex = 0;
		}
		settingLoopView(maxLoopView,minList,maxIndex);
		maxLoopView.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				// Keeps maxIndex current, so Done reads the wheel's latest position.
				maxIndex = index;
			}
		});

		minIndex = minList.indexOf(String.valueOf((int)deviceAlarm.getAlarmLowVal()));
		if(minIndex<0)
		{
			minIndex = 0;
		}
		settingLoopView(minLoopView,minList,minIndex);
		minLoopView.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				minIndex = index;
			}
		});


		TextView done = (TextView) conentView.findViewById(R.id.done);
		TextView cancel = (TextView) conentView.findViewById(R.id.cancel);
		done.setOnClickListener(v->{


			maxValue = minList.get(maxIndex);
			minValue = minList.get(minIndex);


			// Equal values are rejected too: min 60 with max 60 shows the toast, leaves the popup
			// open and leaves the alarm unchanged.
			if(Integer.valueOf(minValue) >= Integer.valueOf(maxValue)){
				ToastUtil.show(activity.getString(R.string.huimidity_setting_error),activity);
				return;
			}
			// The caller's DeviceAlarm object is changed directly rather than copied.
			deviceAlarm.setAlarmHighVal(Float.parseFloat(maxValue));
			deviceAlarm.setAlarmLowVal(Float.parseFloat(minValue));
			deviceAlarm.setAlarmMode(3);
			deviceAlarm.setType(2);
			listener.onHuimidity(deviceAlarm,type);
			dismiss();
		});
		// Cancel does not change the high and low values; it still reports the alarm, now with
		// mode 0.
		cancel.setOnClickListener(v->{
			dismiss();
			deviceAlarm.setAlarmMode(0);
			listener.onHuimidity(deviceAlarm,type);
		});

	}

	/**
	 * Shared by both value wheels; defaultSelectValue is an index into list, not a humidity value.
	 */
	public void settingLoopView(LoopView loopView, List<String> list, int defaultSelectValue)
	{
		loopView.setItems(list);
		loopView.setCurrentPosition(defaultSelectValue);
		loopView.setItemsVisibleCount(5);
		loopView.setNotLoop();
	}

	/**
	 * The unit wheels hold the single "%" item at position 0, so they act as a fixed label.
	 */
	public void settingUnit(LoopView loopView, List<String> list)
	{
		loopView.setItems(list);
		loopView.setItemsVisibleCount(5);
		loopView.setNotLoop();
		loopView.setCurrentPosition(0);
	}



	/**
	 * Acts as a toggle: a call while the popup is showing closes it. Otherwise it appears at the
	 * bottom.
	 */
	public void showPopupWindow(View parent) {

		  if (!this.isShowing()) {
			  // 设置背景颜色变暗
			  setBackgroundAlpha(0.5f);
		  // 在底部显示popupwindow

			  this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		  } else {
			   this.dismiss();
		  }
	}

	/**
	 * Both Done and Cancel close through here, so the dim is always undone.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		setBackgroundAlpha(1);
	}


	public void setBackgroundAlpha(float bgAlpha) {

		 WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		 lp.alpha = bgAlpha;
		 activity.getWindow().setAttributes(lp);
		 
	}

	public interface OnCheckClickListener {
		void onHuimidity(DeviceAlarm deviceAlarm, int type);

	}

	
}
