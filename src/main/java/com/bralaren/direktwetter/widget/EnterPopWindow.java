/*
 * Shows a full-screen popup where a four-character code is typed into a PayPsdInputView, opening
 * the soft keyboard as soon as it is built. Once four characters are in, the code is uppercased
 * and handed to OnCheckClickListener.onAgree. While shown, the activity window is half-dimmed, and
 * the overridden dismiss restores it. The cancel button only closes the popup and does not tell
 * the listener.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.bralaren.direktwetter.R;

/**
 * 输入四位密码的PopWindow
 * 
 */
public class EnterPopWindow extends PopupWindow {

	private View conentView;
	private AppCompatActivity activity;
	private EnterPopWindow.OnCheckClickListener listener;
	
	public EnterPopWindow(AppCompatActivity activity,final EnterPopWindow.OnCheckClickListener listener) {

		  LayoutInflater inflater = (LayoutInflater) activity
		  .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		  conentView = inflater.inflate(R.layout.enter_popup_dialog, null);
		  this.activity = activity;
		  this.listener = listener;

		  // 获取屏幕的高宽
		  int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		  int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		  // 设置PopupWindow的View
		  this.setContentView(conentView);
		  // 设置PopupWindow弹出窗体的宽
		  this.setWidth(width);
		  // 设置PopupWindow弹出窗体的高
		  this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		  // 设置PopupWindow弹出窗体可点击
		  this.setFocusable(true);
		  // Touching outside closes the popup through the overridden dismiss, which restores the
		  // dim.
		  this.setOutsideTouchable(true);
		  // 刷新状态
		  this.update();


		  // 实例化一个透明的ColorDrawable
		  ColorDrawable dw = new ColorDrawable(0);
		  // 设置PopupWindow弹出窗体的背景
		  this.setBackgroundDrawable(dw);


		  // 设置PopupWindow弹出窗体动画效果
		  this.setAnimationStyle(android.R.style.Animation_Dialog);

		  //输入密码的输入框自动获取焦点打开键盘，强制激活键盘。
        PayPsdInputView passwordView = (PayPsdInputView) conentView.findViewById(R.id.enter_view);
        // The view takes focus first so that the keyboard opened below types into it.
        passwordView.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) passwordView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard toggle is skipped in that case.
        if (inputManager != null) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }


		Button cancel = (Button) conentView.findViewById(R.id.cancel_btn);
		// Cancel only closes the popup; onAgree is not called.
		cancel.setOnClickListener((v)->{
			dismiss();
		});
		passwordView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The popup stays open after onAgree, so the listener has to close it. The code
				// "ab12", for example, is passed on as "AB12".
				if(passwordView.getPasswordString().length()==4){
					//输入满四位后，将大写的文本传递给监听者。
					listener.onAgree(passwordView.getPasswordString().toUpperCase());
				}


			}
		});


	}
	
	/**
	 * Acts as a toggle: a call while the popup is showing closes it. Otherwise it appears centered
	 * over the parent's window.
	 */
	public void showPopupWindow(View parent) {

		  if (!this.isShowing()) {
			  // 设置背景颜色变暗
			  setBackgroundAlpha(0.5f);
		  // 居中显示popupwindow

			  this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		  } else {
			   this.dismiss();
		  }
	}

	/**
	 * Every close path, including cancel and outside touches, ends here, so alpha returns to 1.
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
		void onAgree(String password);

	}

	
}
