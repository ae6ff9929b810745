/*
 * Binds PairSelectActivity's title bar, scanner view and ID and flashlight controls into its
 * fields. It wires the back, enter-ID and flashlight views to the shared onViewClicked handler
 * through ButterKnife's debouncing listener. Every id is a required lookup against the source
 * view, so construction throws if the layout lacks one or an id points to the wrong widget type.
 * unbind nulls the activity's fields, then removes the three listeners through the views saved
 * here, and may be called only once.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class PairSelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind reads and clears it, so a second call throws
   * IllegalStateException.
   */
  private PairSelectActivity target;

  /**
   * Saved clickable views; unbind nulls the activity's own fields first, so these are the only
   * references left for removing listeners.
   */
  private View backSubView;

  private View enterIdBtnView;

  private View flashlightBtnView;

  @UiThread
  public PairSelectActivity_ViewBinding(PairSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PairSelectActivity_ViewBinding(final PairSelectActivity target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click source, so it is fetched untyped for the listener
    // and cast separately for the field.
    view = Utils.findRequiredView(source, R.id.back_sub, "field 'backSub' and method 'onViewClicked'");
    target.backSub = Utils.castView(view, R.id.back_sub, "field 'backSub'", ImageView.class);
    backSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // ScannerView comes from the scanner library and is type-checked against that class like the
    // platform widgets.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
    view = Utils.findRequiredView(source, R.id.enter_id_btn, "field 'enterIdBtn' and method 'onViewClicked'");
    target.enterIdBtn = Utils.castView(view, R.id.enter_id_btn, "field 'enterIdBtn'", ImageView.class);
    enterIdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.enterIdTv = Utils.findRequiredViewAsType(source, R.id.enter_id_tv, "field 'enterIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flashlight_btn, "field 'flashlightBtn' and method 'onViewClicked'");
    target.flashlightBtn = Utils.castView(view, R.id.flashlight_btn, "field 'flashlightBtn'", ImageView.class);
    flashlightBtnView = view;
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
    PairSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.scannerView = null;
    target.enterIdBtn = null;
    target.enterIdTv = null;
    target.flashlightBtn = null;

    backSubView.setOnClickListener(null);
    backSubView = null;
    enterIdBtnView.setOnClickListener(null);
    enterIdBtnView = null;
    flashlightBtnView.setOnClickListener(null);
    flashlightBtnView = null;
  }
}
