/*
 * Connects ChangeActivity's annotated fields to the views of its layout and routes taps on the
 * submit button to the activity's onClick method. The constructor looks up each view by id, and
 * Butter Knife's required-view helpers throw if a view is missing or has the wrong type. unbind
 * later nulls every field and detaches the click listener, and it may be called only once.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.Button;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  /**
   * Keeps the submit button so that unbind can remove its listener.
   */
  private View view7f08024a;

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target) {
    // Without an explicit root view, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeActivity_ViewBinding(final ChangeActivity target, View source) {
    this.target = target;

    View view;
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.newEt = Utils.findRequiredViewAsType(source, R.id.new_et, "field 'newEt'", TextInputEditText.class);
    target.newLayout = Utils.findRequiredViewAsType(source, R.id.new_layout, "field 'newLayout'", TextInputLayout.class);
    target.newAgEt = Utils.findRequiredViewAsType(source, R.id.new_ag_et, "field 'newAgEt'", TextInputEditText.class);
    target.newAgLayout = Utils.findRequiredViewAsType(source, R.id.new_ag_layout, "field 'newAgLayout'", TextInputLayout.class);
    // The button is fetched as a plain View first because the same reference is needed both for
    // the field cast and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view7f08024a = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap triggers
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChangeActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.emailEt = null;
    target.emailLayout = null;
    target.newEt = null;
    target.newLayout = null;
    target.newAgEt = null;
    target.newAgLayout = null;
    target.submitBtn = null;
    target.factoryModuleLl = null;

    view7f08024a.setOnClickListener(null);
    view7f08024a = null;
  }
}
