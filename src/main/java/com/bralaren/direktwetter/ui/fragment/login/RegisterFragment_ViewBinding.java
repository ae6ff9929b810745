/*
 * Binds RegisterFragment's title bar, input fields, submit button and factory module row to its
 * fields, and sends submit clicks to the fragment's onClick. The constructor looks up each id
 * under the root view and throws if one is missing or has the wrong type. unbind nulls the fields,
 * detaches the one listener and may run only once.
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

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Kept so unbind can clear the listener after the fragment's submitBtn field has been nulled.
   */
  private View submitBtnView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", TextInputEditText.class);
    target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.pwd_layout, "field 'pwdLayout'", TextInputLayout.class);
    // Fetched as a plain View, then cast, so the same reference serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike LoginFragment's handler, onClick takes no view, because only the submit button is
        // routed here.
        target.onClick();
      }
    });
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the guard above.
    this.target = null;

    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.emailEt = null;
    target.emailLayout = null;
    target.pwdEt = null;
    target.pwdLayout = null;
    target.submitBtn = null;
    target.factoryModuleLl = null;

    // Removes the listener, which holds the fragment, so the button no longer keeps it reachable.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
