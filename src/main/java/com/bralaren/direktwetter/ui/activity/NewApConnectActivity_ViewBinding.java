/*
 * Binds the views of NewApConnectActivity's layout into the activity's fields and routes clicks on
 * five of them to its single onViewClicked handler, then undoes all of it on unbind. The
 * constructor looks up each id in the source view. Every lookup is required, so a layout lacking
 * any id makes construction throw instead of leaving a null field. The five clickable views are
 * also kept in fields of this class, because unbind needs them to detach the listeners after the
 * activity's fields are nulled. unbind may run only once per instance, and the target field
 * doubles as the bound or unbound flag.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class NewApConnectActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and cleared by unbind, whose second call sees
   * null here and throws.
   */
  private NewApConnectActivity target;

  /**
   * Raw references to the clickable views, kept apart from the activity's typed fields so unbind
   * can still remove their listeners.
   */
  private View nextBtnView;

  private View retryBtnView;

  private View solveIvView;

  private View privacyPolicyTvView;

  private View tvIssuesView;

  @UiThread
  public NewApConnectActivity_ViewBinding(NewApConnectActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewApConnectActivity_ViewBinding(final NewApConnectActivity target, View source) {
    this.target = target;

    View view;
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backIv'", ImageView.class);
    target.titleSubTv = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSubTv'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.pwdDispalyCb = Utils.findRequiredViewAsType(source, R.id.cb_pwd_displayed, "field 'pwdDispalyCb'", CheckBox.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordEt'", EditText.class);
    // Clickable views take two steps: findRequiredView fetches the plain View for the listener,
    // then castView checks the type for the field; a wrong widget type in the layout throws here.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // Each listener goes through ButterKnife's debouncing wrapper. All five, for next, retry,
    // solve, privacy policy and issues, pass the clicked view on, so onViewClicked must tell them
    // apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryBtn' and method 'onViewClicked'");
    target.retryBtn = Utils.castView(view, R.id.btn_retry, "field 'retryBtn'", Button.class);
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields like this one get no listener, so this class keeps no saved view for them.
    target.inputRl = Utils.findRequiredViewAsType(source, R.id.input_rl, "field 'inputRl'", RelativeLayout.class);
    target.connectLl = Utils.findRequiredViewAsType(source, R.id.ll_connect, "field 'connectLl'", LinearLayout.class);
    target.connectSchedulePb = Utils.findRequiredViewAsType(source, R.id.pb_connect_schedule, "field 'connectSchedulePb'", ProgressBar.class);
    target.connectIv1 = Utils.findRequiredViewAsType(source, R.id.iv_connect1, "field 'connectIv1'", ImageView.class);
    target.connectIv2 = Utils.findRequiredViewAsType(source, R.id.iv_connect2, "field 'connectIv2'", ImageView.class);
    target.connectIv3 = Utils.findRequiredViewAsType(source, R.id.iv_connect3, "field 'connectIv3'", ImageView.class);
    target.connectIv4 = Utils.findRequiredViewAsType(source, R.id.iv_connect4, "field 'connectIv4'", ImageView.class);
    target.connectPb1 = Utils.findRequiredViewAsType(source, R.id.pb_connect1, "field 'connectPb1'", ProgressBar.class);
    target.connectPb2 = Utils.findRequiredViewAsType(source, R.id.pb_connect2, "field 'connectPb2'", ProgressBar.class);
    target.connectPb3 = Utils.findRequiredViewAsType(source, R.id.pb_connect3, "field 'connectPb3'", ProgressBar.class);
    target.connectPb4 = Utils.findRequiredViewAsType(source, R.id.pb_connect4, "field 'connectPb4'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_solve, "field 'solveIv' and method 'onViewClicked'");
    target.solveIv = Utils.castView(view, R.id.iv_solve, "field 'solveIv'", ImageView.class);
    solveIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gifIv = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'gifIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'privacyPolicyTv' and method 'onViewClicked'");
    target.privacyPolicyTv = Utils.castView(view, R.id.tv_privacy_policy, "field 'privacyPolicyTv'", TextView.class);
    privacyPolicyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.privacyDisplayCb = Utils.findRequiredViewAsType(source, R.id.cb_privacy_dispaly, "field 'privacyDisplayCb'", CheckBox.class);
    target.factoryModuleLl=Utils.findRequiredViewAsType(source,R.id.llFactoryModule,"field 'factoryModuleLl'",LinearLayout.class);
    view=Utils.findRequiredView(source,R.id.tv_issues,"field 'tvIssues' and method 'onViewClicked'");
    target.tvIssues=Utils.castView(view,R.id.tv_issues,"field 'tvIssues'",TextView.class);
    tvIssuesView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNetworkCancel = Utils.findRequiredViewAsType(source, R.id.tv_network_cancel, "field 'tvNetworkCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewApConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above rather than
    // reaching the listener removal below with saved views that are already null.
    this.target = null;

    target.backIv = null;
    target.titleSubTv = null;
    target.spinner = null;
    target.pwdDispalyCb = null;
    target.passwordEt = null;
    target.nextBtn = null;
    target.retryBtn = null;
    target.inputRl = null;
    target.connectLl = null;
    target.connectSchedulePb = null;
    target.connectIv1 = null;
    target.connectIv2 = null;
    target.connectIv3 = null;
    target.connectIv4 = null;
    target.connectPb1 = null;
    target.connectPb2 = null;
    target.connectPb3 = null;
    target.connectPb4 = null;
    target.solveIv = null;
    target.gifIv = null;
    target.privacyPolicyTv = null;
    target.privacyDisplayCb = null;
    target.factoryModuleLl=null;
    target.tvIssues=null;
    target.tvNetworkCancel = null;

    // Listeners are removed through the saved views, since the activity's fields were nulled
    // above; this drops the anonymous listeners that hold the activity as target.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
    solveIvView.setOnClickListener(null);
    solveIvView = null;
    privacyPolicyTvView.setOnClickListener(null);
    privacyPolicyTvView = null;
    tvIssuesView.setOnClickListener(null);
    tvIssuesView=null;
  }
}
