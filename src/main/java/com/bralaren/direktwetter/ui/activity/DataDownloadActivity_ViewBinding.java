/*
 * Looks up the views of a DataDownloadActivity inside a given root view, stores them in the
 * activity's fields and sends clicks on four of them to one handler, onViewClicked. The
 * constructor must run on the UI thread after the layout is in place. unbind later clears the
 * activity's fields and detaches every listener the constructor attached. Each clickable view is
 * also kept in a field of this class, so unbind can still reach it after the activity's fields are
 * nulled.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class DataDownloadActivity_ViewBinding implements Unbinder {
   private DataDownloadActivity target;
   /**
    * Each of these four fields holds one clickable view so unbind can remove its listener; they
    * stay non-null from the constructor until unbind.
    */
   private View view7f0802a2;
   private View view7f08022a;
   private View view7f080241;
   private View view7f0800e3;

   @UiThread
   public DataDownloadActivity_ViewBinding(DataDownloadActivity activity) {
      // The window's decor view is the search root, so the activity must have set its content view
      // first, or the required lookups below fail.
      this(activity, activity.getWindow().getDecorView());
   }

   @UiThread
   public DataDownloadActivity_ViewBinding(final DataDownloadActivity target, View source) {
      this.target = target;
      // findRequiredView fails with an error that quotes the description string when the id is
      // absent, so a layout without tv_download fails here rather than later through a null field.
      View view = Utils.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onViewClicked'");
      target.mTvDownload = Utils.castView(view, R.id.tv_download, "field 'mTvDownload'", TextView.class);
      this.view7f0802a2 = view;
      // All four listeners call the same onViewClicked, so that method must tell the clicked views
      // apart by their id.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // The title is looked up by a numeric id instead of an R constant, but otherwise works like
      // the other typed lookups.
      target.mTitle = Utils.findRequiredViewAsType(source, 2131231358, "field 'mTitle'", TextView.class);
      view = Utils.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'onViewClicked'");
      target.mSetting = Utils.castView(view, R.id.setting, "field 'mSetting'", TextView.class);
      this.view7f08022a = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mTvStartTime'", TextView.class);
      target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mTvEndTime'", TextView.class);
      // The two time rows get click handling only and no activity field, so this class's fields
      // are the only references to them.
      view = Utils.findRequiredView(source, R.id.start_time_rl, "method 'onViewClicked'");
      this.view7f080241 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.end_time_rl, "method 'onViewClicked'");
      this.view7f0800e3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      DataDownloadActivity target = this.target;
      // target doubles as the bound flag: it becomes null on the first unbind, so a second call
      // throws.
      if(target != null) {
         this.target = null;
         target.mTvDownload = null;
         target.mTitle = null;
         target.mSetting = null;
         target.mTvStartTime = null;
         target.mTvEndTime = null;
         // Listeners are removed before the references are dropped, so the views stop holding the
         // anonymous listeners, which keep a reference to the activity.
         this.view7f0802a2.setOnClickListener(null);
         this.view7f0802a2 = null;
         this.view7f08022a.setOnClickListener(null);
         this.view7f08022a = null;
         this.view7f080241.setOnClickListener(null);
         this.view7f080241 = null;
         this.view7f0800e3.setOnClickListener(null);
         this.view7f0800e3 = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
