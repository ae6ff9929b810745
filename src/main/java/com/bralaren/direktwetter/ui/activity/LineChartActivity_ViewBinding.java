/*
 * Connects LineChartActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up every view by id under the source view and stores it in the matching
 * activity field. It also gives the three tab layouts and the device layout a debouncing click
 * listener that calls onViewClicked with the clicked view. unbind reverses this by clearing the
 * fields and detaching the listeners, and it may run only once per binding.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class LineChartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LineChartActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these four views.
   */
  private View dayRlClickView;
  private View weekRlClickView;
  private View monthRlClickView;
  private View rightRlClickView;

  @UiThread
  public LineChartActivity_ViewBinding(LineChartActivity target) {
    // The one-argument form searches the whole window through its decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineChartActivity_ViewBinding(final LineChartActivity target, View source) {
    this.target = target;

    View view;
    // When the id is missing under the source view, the lookup throws an IllegalStateException
    // whose message includes the quoted description. The AsType variants also fail when the view
    // has another class.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.dayBtn = Utils.findRequiredViewAsType(source, R.id.day_btn, "field 'dayBtn'", TextView.class);
    target.dayView = Utils.findRequiredView(source, R.id.day_view, "field 'dayView'");
    // A view that is both a field and a click target is found once, cast with castView, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.day_rl, "field 'dayRl' and method 'onViewClicked'");
    target.dayRl = Utils.castView(view, R.id.day_rl, "field 'dayRl'", RelativeLayout.class);
    dayRlClickView = view;
    // The listener captures target, so the view keeps the activity reachable until unbind detaches
    // it; the debouncing base class drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weekBtn = Utils.findRequiredViewAsType(source, R.id.week_btn, "field 'weekBtn'", TextView.class);
    target.weekView = Utils.findRequiredView(source, R.id.week_view, "field 'weekView'");
    view = Utils.findRequiredView(source, R.id.week_rl, "field 'weekRl' and method 'onViewClicked'");
    target.weekRl = Utils.castView(view, R.id.week_rl, "field 'weekRl'", RelativeLayout.class);
    weekRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.monthBtn = Utils.findRequiredViewAsType(source, R.id.month_btn, "field 'monthBtn'", TextView.class);
    target.monthView = Utils.findRequiredView(source, R.id.month_view, "field 'monthView'");
    view = Utils.findRequiredView(source, R.id.month_rl, "field 'monthRl' and method 'onViewClicked'");
    target.monthRl = Utils.castView(view, R.id.month_rl, "field 'monthRl'", RelativeLayout.class);
    monthRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabRl = Utils.findRequiredViewAsType(source, R.id.tab_rl, "field 'tabRl'", RelativeLayout.class);
    target.deviceTitle = Utils.findRequiredViewAsType(source, R.id.device_title, "field 'deviceTitle'", TextView.class);
    target.triangleIv = Utils.findRequiredViewAsType(source, R.id.triangle_iv, "field 'triangleIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_rl, "field 'rightRl' and method 'onViewClicked'");
    target.rightRl = Utils.castView(view, R.id.right_rl, "field 'rightRl'", RelativeLayout.class);
    rightRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.matchView = Utils.findRequiredView(source, R.id.match_view, "field 'matchView'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineChartActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of reaching the
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.dayBtn = null;
    target.dayView = null;
    target.dayRl = null;
    target.weekBtn = null;
    target.weekView = null;
    target.weekRl = null;
    target.monthBtn = null;
    target.monthView = null;
    target.monthRl = null;
    target.tabRl = null;
    target.deviceTitle = null;
    target.triangleIv = null;
    target.rightRl = null;
    target.topRl = null;
    target.matchView = null;
    target.contentLayout = null;

    // Detaching the listeners removes the views' hold on the activity through the captured target.
    dayRlClickView.setOnClickListener(null);
    dayRlClickView = null;
    weekRlClickView.setOnClickListener(null);
    weekRlClickView = null;
    monthRlClickView.setOnClickListener(null);
    monthRlClickView = null;
    rightRlClickView.setOnClickListener(null);
    rightRlClickView = null;
  }
}
