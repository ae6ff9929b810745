/*
 * Binds CompleteActivity's view fields and hooks the submit button to CompleteActivity.onClick;
 * unbind reverses both. The one-argument constructor searches the activity's window decor view, so
 * every listed id must exist somewhere in the activity's content. A missing id or a view of the
 * wrong type throws while the binding is built.
 */
package com.bralaren.direktwetter.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class CompleteActivity_ViewBinding implements Unbinder {
  private CompleteActivity target;

  /**
   * Holds the submit button so that unbind can remove its listener.
   */
  private View view7f08024a;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    // The decor view is the root of the window, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
    this.target = target;

    View view;
    target.imageHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'imageHint'", ImageView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view7f08024a = view;
    // Debounced, so rapid repeated taps lead to a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteActivity target = this.target;
    // Unbinding twice throws, because after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageHint = null;
    target.submitBtn = null;
    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.contentTv = null;

    // Detaches the listener so the button no longer refers back to the activity.
    view7f08024a.setOnClickListener(null);
    view7f08024a = null;
  }
}
