/*
 * Binds ChangeFragment's view fields to the views in its layout and wires the submit button to
 * ChangeFragment.onClick; unbind undoes both. The constructor looks up each id under the given
 * root view and fails if one is missing or of the wrong type. unbind clears the fields and the
 * click listener, and it may run only once for each binding.
 */
package com.bralaren.direktwetter.ui.fragment.login;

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

public class ChangeFragment_ViewBinding implements Unbinder {
  private ChangeFragment target;

  /**
   * Keeps the submit button so that unbind can detach its click listener.
   */
  private View view7f08024a;

  @UiThread
  public ChangeFragment_ViewBinding(final ChangeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.newEt = Utils.findRequiredViewAsType(source, R.id.new_et, "field 'newEt'", TextInputEditText.class);
    target.newLayout = Utils.findRequiredViewAsType(source, R.id.new_layout, "field 'newLayout'", TextInputLayout.class);
    target.newAgEt = Utils.findRequiredViewAsType(source, R.id.new_ag_et, "field 'newAgEt'", TextInputEditText.class);
    target.newAgLayout = Utils.findRequiredViewAsType(source, R.id.new_ag_layout, "field 'newAgLayout'", TextInputLayout.class);
    // The button is looked up once and then serves as both the field and the click source, so its
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view7f08024a = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFragment target = this.target;
    // A second call fails here, so ChangeFragment.onDestroyView must unbind only once per
    // onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.newEt = null;
    target.newLayout = null;
    target.newAgEt = null;
    target.newAgLayout = null;
    target.submitBtn = null;
    target.emailEt = null;
    target.emailLayout = null;
    target.factoryModuleLl = null;

    // Removing the listener stops the detached button from calling back into the fragment.
    view7f08024a.setOnClickListener(null);
    view7f08024a = null;
  }
}
