/*
 * Base for the app's dialogs, which build their content from a view the subclass supplies and size
 * their window once shown. onCreate inflates through onInflateView, binds annotated fields, runs
 * onInitView, sets the content and then calls onFillView. Each show narrows the width to the
 * screen minus a margin on both sides. Subclasses can pick another size with the protected helpers
 * and send clicks of chosen child views to onClick through setClickable.
 */
package com.bralaren.direktwetter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.IdRes;

import butterknife.ButterKnife;

import com.bralaren.direktwetter.R;
import com.ezon.health.utils_lib.DeviceUtils;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    /**
     * Root view inflated in onCreate; null until the dialog is first created.
     */
    protected View dialogView;
    protected Context context;
    public BaseDialog(Context context) {
        this(context, R.style.dialog_style);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context,themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogView = onInflateView(LayoutInflater.from(context));
        // Binding comes before onInitView, so annotated view fields are already set when
        // subclasses use them there.
        ButterKnife.bind(this, dialogView);
        onInitView(dialogView);
        setContentView(dialogView);
        onFillView();

    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so every show resets the window to this width and to wrap-content
        // height.
        this.setHPadingContent(R.dimen.dp20);
    }

    /**
     * 设置宽度尺寸为屏幕宽度-两边padding
     * */
    protected void setHPadingContent(int paddingDimenId){
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int screenWidth = DeviceUtils.getScreenWidth(context);
        float padding = context.getResources().getDimension(paddingDimenId);
        // Example: on a 1080 px screen with padding resolving to 60 px, the width is 1080 − 120 =
        // 960 px.
        layoutParams.width = (int)(screenWidth - padding*2);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    protected void setWarpContent(){
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    protected void setPaddingFullContent(){
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Unlike setHPadingContent, the margin is subtracted once, not on each side, from both the
        // width and the height.
        int w = (int)(DeviceUtils.getScreenWidth(context)
                - context.getResources().getDimension(R.dimen.dp30));
        layoutParams.width= w;
        int h = (int)(DeviceUtils.getScreenHeigth(context)
                - context.getResources().getDimension(R.dimen.dp50));
        layoutParams.height= h;
        getWindow().setAttributes(layoutParams);
    }

    protected void setFullContent(){
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Ids with no matching child are skipped silently; every view found gets this dialog as its
     * listener.
     */
    protected void setClickable(View view,@IdRes int ...ids) {
        for (int i = 0; i < ids.length; i++) {
            View v = view.findViewById(ids[i]);
            if(v!=null){
                v.setOnClickListener(this);
            }
        }
    }

    /**
     * Empty default; subclasses override it to handle views registered through setClickable.
     */
    @Override
    public void onClick(View v) {

    }

    protected abstract View onInflateView(LayoutInflater inflater);

    protected void onFillView(){};

    protected void onInitView(View view){};

    protected void recycleDialog() {

    }
}
