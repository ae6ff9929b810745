/*
 * Shows a bubble with an address text, centered horizontally just above a given view.
 * showPopupWindow sets the text, measures the content again to get its new size and places the
 * bubble from the parent's on-screen position. A call while the bubble is showing closes it
 * instead. Showing it does not dim the activity, and dismiss leaves the window alpha unchanged.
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

/**
 * 在地图上方显示地址的PopWindow
 * 
 */
public class MapPopWindow extends PopupWindow {

	private View conentView;

	private AppCompatActivity activity;

	private MapPopWindow.OnCheckClickListener listener;

	private TextView textView;

	private int popupHeight;
	private int popupWidth;

	public MapPopWindow(AppCompatActivity activity) {

		  LayoutInflater inflater = (LayoutInflater) activity
		  .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		  conentView = inflater.inflate(R.layout.map_popup, null);
		  this.activity = activity;

		  // 获取屏幕的高宽
		  int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		  int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		  // 设置PopupWindow的View
		  this.setContentView(conentView);
		  // 设置PopupWindow弹出窗体的宽
		  this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		  // 设置PopupWindow弹出窗体的高
		  this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		  // 设置PopupWindow弹出窗体可点击
		  this.setFocusable(true);
		  this.setOutsideTouchable(true);
		  // 刷新状态
		  this.update();
		  // measure(0,0) gives the content its natural size, taken here before any address is
		  // set. showPopupWindow measures again after setting the address.
		  conentView.measure(0,0);
		  popupHeight = conentView.getMeasuredHeight();
		  popupWidth = conentView.getMeasuredWidth();



		  // 实例化一个透明的ColorDrawable
		  ColorDrawable dw = new ColorDrawable(0);
		  // 设置PopupWindow弹出窗体的背景
		  this.setBackgroundDrawable(dw);


		  // 设置PopupWindow弹出窗体动画效果
		  this.setAnimationStyle(android.R.style.Animation_Dialog);

		textView = (TextView)conentView.findViewById(R.id.address);



	}

	public void showPopupWindow(View parent, String address) {

		  if (!this.isShowing()) {
			  // 在parent上方居中显示popupwindow
			  int[] location = new int[2];
			  // The text is set before measuring so the size below matches this address.
			  textView.setText(address);
			  conentView.measure(0,0);
			  popupHeight = conentView.getMeasuredHeight();
			  popupWidth = conentView.getMeasuredWidth();
			  // location receives the screen coordinates of the parent's top-left corner.
			  parent.getLocationOnScreen(location);

			  // Example: a parent at (100, 800) that is 200 wide, with a 150x60 popup, gives x =
			  // 100 + 100 - 75 = 125 and y = 740, so the bubble's bottom edge meets the parent's
			  // top.
			  this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth()/2-popupWidth/2, location[1]-popupHeight);

		  } else {
			   this.dismiss();
		  }
	}

	/**
	 * Only closes the window. Unlike the other popups, nothing here resets the activity's alpha.
	 */
	@Override
	public void dismiss() {
		super.dismiss();

	}


	public void setBackgroundAlpha(float bgAlpha) {

		 WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		 lp.alpha = bgAlpha;
		 activity.getWindow().setAttributes(lp);
		 
	}

	public interface OnCheckClickListener {
		void onAgree();

		void onReject();
	}

	
}
