/*
 * Finds SelectW1W2Activity's seven annotated views and stores them in its fields. Five of them
 * (the three module rows, back and setting) get debounced listeners that call onViewClicked;
 * tvTitle and factoryModuleLl are looked up only. Each clickable view is also kept in a private
 * field so unbind can remove its listener after the activity's fields are nulled. The one-argument
 * constructor searches the window's decor view, and unbind may be called once, with a second call
 * throwing IllegalStateException.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class SelectW1W2Activity_ViewBinding implements Unbinder {
  private SelectW1W2Activity target;

  /**
   * One private field per clickable view, five in all, each paired with a setOnClickListener(null)
   * in unbind.
   */
  private View view7f0902c0;

  private View view7f0902c3;

  private View view7f0902c4;

  private View view7f09013e;

  private View view7f0902c1;

  @UiThread
  public SelectW1W2Activity_ViewBinding(SelectW1W2Activity target) {
    // Uses the decor view as root, so the activity's content must already be in the window before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectW1W2Activity_ViewBinding(final SelectW1W2Activity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split so the untyped view can also be stored and given a listener; a
    // missing id throws with a message naming both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_select_module_w1, "field 'rlSelectModuleW1' and method 'onViewClicked'");
    target.rlSelectModuleW1 = Utils.castView(view, R.id.rl_select_module_w1, "field 'rlSelectModuleW1'", RelativeLayout.class);
    view7f0902c0 = view;
    // The debouncing listener ignores clicks on any debounced view until a task it posts
    // re-enables them; onViewClicked also applies its own fast-click check by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_module_w2, "field 'rlSelectModuleW2' and method 'onViewClicked'");
    target.rlSelectModuleW2 = Utils.castView(view, R.id.rl_select_module_w2, "field 'rlSelectModuleW2'", RelativeLayout.class);
    view7f0902c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_module_w3, "field 'rlSelectModuleW3' and method 'onViewClicked'");
    target.rlSelectModuleW3 = Utils.castView(view, R.id.rl_select_module_w3, "field 'rlSelectModuleW3'", RelativeLayout.class);
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and setting go to the same onViewClicked as the module rows, which picks its action by
    // switching on the view's id.
    view = Utils.findRequiredView(source, R.id.back_sub, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.back_sub, "field 'ivBack'", ImageView.class);
    view7f09013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, so only the lookup and the type check apply to the title view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.setting, "field 'ivSetting'", ImageView.class);
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectW1W2Activity target = this.target;
    // Fails on a repeat call, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSelectModuleW1 = null;
    target.rlSelectModuleW2 = null;
    target.rlSelectModuleW3 = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSetting = null;
    target.factoryModuleLl = null;

    // Listeners are detached through the stored views, since the activity's fields were nulled
    // just above.
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f0902c3.setOnClickListener(null);
    view7f0902c3 = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
    view7f09013e.setOnClickListener(null);
    view7f09013e = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
  }
}
