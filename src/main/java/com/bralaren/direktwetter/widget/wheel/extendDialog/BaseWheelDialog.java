/*
 * Bottom-sheet dialog that holds a wheel layout supplied by a subclass. The subclass passes the
 * layout to loadView, onInitView adds it under an info line and the cancel and submit buttons, and
 * show slides it in. Each button calls its abstract hook and then dismiss. dismiss plays a
 * slide-down animation and closes the window only when the animation ends; a second dismiss while
 * it runs closes the window at once. When scroll-submit is on, the buttons are hidden.
 */
package com.bralaren.direktwetter.widget.wheel.extendDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.AnimationListenerAdapter;
import com.bralaren.direktwetter.dialog.BaseDialog;
import com.bralaren.direktwetter.widget.wheel.WheelView;
import com.bralaren.direktwetter.widget.wheel.adapters.SimpleWheelStringUnitAdapter;

public abstract class BaseWheelDialog extends BaseDialog {
    /**
     * Read in onInitView to hide the buttons, so it must be set before the view is initialised.
     * Subclasses also read it to submit whenever a scroll stops.
     */
    protected boolean isScrollSubmit = false;
    private View wheelView;
    private TextView tv_curr_info;
    private LinearLayout layout_bottom;

    private Animation inAnim;
    private Animation outAnim;


    private View parent_btn;
    private String info;

    private PopupWindow mPop;
    /**
     * True while the slide-down animation runs. hideAnim uses it to tell a first dismiss apart
     * from a repeated one.
     */
    private boolean isAnimationing = false;

    public BaseWheelDialog(Context context) {
        super(context);
        inAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        outAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_pull_down);

        // Closes the window through the superclass dismiss, because this class's dismiss would
        // start the animation again.
        outAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                BaseWheelDialog.super.dismiss();
                isAnimationing = false;
            }
        });
    }

    /**
     * Puts a disabled wheel into the view with the given id; it has five rows of empty text at
     * size 24.
     */
    protected void setEmptyWheel(View view, int resId) {
        WheelView wheelView = (WheelView) view.findViewById(resId);
        SimpleWheelStringUnitAdapter adapter = new SimpleWheelStringUnitAdapter(context, "");
        adapter.setTextSize(24);
        wheelView.setViewAdapter(adapter);
        wheelView.setEnabled(false);
    }

    /**
     * Must run before onInitView, which adds this view to layout_bottom.
     */
    protected void loadView(View view) {
        this.wheelView = view;
    }


    @Override
    public void show() {
        super.show();
        // layout_bottom stays null until onInitView has run, hence the null check.
        setFullContent();
        if (layout_bottom != null)
            layout_bottom.startAnimation(inAnim);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            cancelClick();
        } else if (id == R.id.btn_submit) {
            submitClick();
        }
        // Every click handled here dismisses, after the matching hook has run.
        dismiss();
    }

    protected abstract void cancelClick();


    protected abstract void submitClick();

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_pop_set, null);
    }

    @Override
    protected void onInitView(View view) {
        tv_curr_info = (TextView) view.findViewById(R.id.tv_curr_info);
        parent_btn = view.findViewById(R.id.parent_btn);
        layout_bottom = (LinearLayout) view.findViewById(R.id.layout_bottom);
        layout_bottom.addView(wheelView);

        if (isScrollSubmit) {
            parent_btn.setVisibility(View.GONE);
        }

        setClickable(view, R.id.btn_cancel);
        setClickable(view, R.id.btn_submit);
        // A tap on the root view that its children do not consume dismisses without calling
        // cancelClick or submitClick.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        layout_bottom.startAnimation(inAnim);

        // Applies any text given to setCurrInfo before the view existed.
        setInfo();
    }

    public void setScrollSubmit(boolean isScrollSubmit) {
        this.isScrollSubmit = isScrollSubmit;
    }

    public void setCurrInfo(String info) {
        this.info = info;
        setInfo();
    }

    /**
     * Null or empty info hides the info line instead of showing blank text.
     */
    private void setInfo() {
        if (tv_curr_info != null) {
            if (!TextUtils.isEmpty(info)) {
                tv_curr_info.setText(info);
                tv_curr_info.setVisibility(View.VISIBLE);
            } else {
                tv_curr_info.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismiss() {
        hideAnim();
    }

    /**
     * First call: the flag is false, so it becomes true and the slide-down starts, and the window
     * closes when the animation ends. A call during that animation cancels it, closes at once and
     * clears the flag.
     */
    private void hideAnim() {
        if (isAnimationing) {
            outAnim.cancel();

            super.dismiss();
            isAnimationing = false;
        } else {
            isAnimationing = true;
            layout_bottom.startAnimation(outAnim);
        }
    }
}
