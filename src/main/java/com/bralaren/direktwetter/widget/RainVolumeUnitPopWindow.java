/*
 * Builds a bottom popup whose wheel lists the inch/h and mm/h labels and keeps the picked index in
 * value, which the wheel's listener updates and the Done handler reads. showPopupWindow toggles
 * the popup: when hidden it dims the activity's window to half alpha and shows at the bottom; when
 * showing it closes it. Every dismiss() call restores full alpha, so each close path undoes the
 * dimming. The Unit's rainfall unit must be null, 0 or 1, since value indexes the two-item list.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.Unit;
import com.bralaren.direktwetter.widget.loopView.LoopView;
import com.ezon.health.utils_lib.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with a two-item picker for the rain volume unit (0 = inch/h, 1 = mm/h). Done
 * stores the chosen label under "rain volume", the key MainActivity reads, and reports the index;
 * Cancel only closes.
 */
public class RainVolumeUnitPopWindow extends PopupWindow {

    private View conentView;
    private AppCompatActivity activity;
    private OnCheckClickListener listener;

    /**
     * Index into the two labels, 0 for inch/h and 1 for mm/h; set from the stored unit, then by
     * each wheel change.
     */
    private int value;

    public RainVolumeUnitPopWindow(AppCompatActivity activity, OnCheckClickListener listener, Unit unit) {
        super();
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.temperature_unit_popup, null);
        this.activity = activity;
        this.listener = listener;

        setContentView(conentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.update();

        // Color 0 is fully transparent, so only the inflated layout shows.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        this.setAnimationStyle(android.R.style.Animation_Dialog);
        TextView done = (TextView) conentView.findViewById(R.id.done);
        TextView cancel = (TextView) conentView.findViewById(R.id.cancel);
        LoopView loopView = conentView.findViewById(R.id.loopView);
        List<String> list = new ArrayList<>();
        list.add(activity.getString(R.string.inchh));
        list.add(activity.getString(R.string.mmh));
        done.setOnClickListener(v -> {
            // Stores the label text, as MainActivity does when the units arrive from the server.
            SharedPreUtils.putString(activity, "rain volume", list.get(value));
            // Picking mm/h, for example, stores its label and then passes 1 here before the popup
            // closes.
            listener.onRainVolumeAgree(value);
            dismiss();
        });
        cancel.setOnClickListener(v -> dismiss());
        loopView.setItems(list);
        // A null stored unit starts the picker at 0 (inch/h).
        value = unit.getRainfallUnit() == null ? 0 : unit.getRainfallUnit();
        loopView.setCurrentPosition(value);
        // Without wrap-around the wheel stops at inch/h and mm/h instead of repeating them.
        loopView.setNotLoop();
        loopView.setItemsVisibleCount(2);
        // Done stores whichever index the wheel last reported.
        loopView.setListener(index -> value = index);
    }

    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            setBackgroundAlpha(0.5f);
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after Done, Cancel or a second showPopupWindow call, bringing the activity back to
        // full opacity.
        setBackgroundAlpha(1f);
    }

    /**
     * Alpha applies to the whole activity window: 0.5 while the popup shows, 1 once it closes.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnCheckClickListener {
        void onRainVolumeAgree(int value);
    }
}
