/*
 * Binds the login screen's views to LoginFragment's fields and routes four clickable views to the
 * fragment's one onViewClicked handler, which gets the clicked view so it can tell them apart. The
 * constructor looks up every id under the given root view, and Butter Knife's Utils throws if a
 * required view is missing or has the wrong type. unbind undoes the binding once: it nulls the
 * fragment's fields and detaches every listener, and a second call throws.
 */
package com.bralaren.direktwetter.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each clicked view is kept here so unbind can still reach it after the fragment's fields are
   * nulled.
   */
  private View submitBtnView;

  private View forgotPwdView;

  private View registerView;

  /**
   * The video view has no field on the fragment, so this is the only reference unbind can use to
   * clear its listener.
   */
  private View videoView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", TextInputEditText.class);
    target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.pwd_layout, "field 'pwdLayout'", TextInputLayout.class);
    // The view is fetched as a plain View and cast separately, so the same reference serves the
    // field, this class and the listener, and a failed lookup names both the field and the method.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit does not
    // reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_pwd, "field 'forgotPwd' and method 'onViewClicked'");
    target.forgotPwd = Utils.castView(view, R.id.forgot_pwd, "field 'forgotPwd'", TextView.class);
    forgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    // Bound only for its click, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.video, "method 'onViewClicked'");
    videoView = view;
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
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a repeated unbind hits the guard above.
    this.target = null;

    target.emailEt = null;
    target.emailLayout = null;
    target.pwdEt = null;
    target.pwdLayout = null;
    target.submitBtn = null;
    target.forgotPwd = null;
    target.register = null;
    target.factoryModuleLl = null;

    // The anonymous listeners hold the fragment, so removing them stops the views from keeping it
    // reachable.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    forgotPwdView.setOnClickListener(null);
    forgotPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
