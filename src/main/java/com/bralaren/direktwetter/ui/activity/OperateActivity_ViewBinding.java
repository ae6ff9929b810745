/*
 * Binds the back icon, title and Next button of OperateActivity's layout into its fields and sends
 * debounced Next clicks to onViewClicked; unbind clears them once and throws on a second call.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class OperateActivity_ViewBinding implements Unbinder {
  private OperateActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's btnNext field is nulled.
   */
  private View btnNextView;

  @UiThread
  public OperateActivity_ViewBinding(OperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateActivity_ViewBinding(final OperateActivity target, View source) {
    this.target = target;

    View view;
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    // The Next view is fetched untyped for the listener, then cast for the field; a missing id or
    // a wrong widget type throws here.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backSub = null;
    target.titleSub = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
