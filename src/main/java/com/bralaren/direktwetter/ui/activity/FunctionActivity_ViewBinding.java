/*
 * Finds the mode-switch text view and the factory-module layout of a FunctionActivity in a root
 * view and assigns them to its fields. Clicks on the text view go to onViewClicked through a
 * debouncing listener. unbind reverses this once: it nulls the fields, removes the listener, and
 * throws if it is called again.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class FunctionActivity_ViewBinding implements Unbinder {
   private FunctionActivity target;
   /**
    * Kept here so unbind can still detach the listener after the activity's field has been
    * cleared.
    */
   private View view7f080294;

   @UiThread
   public FunctionActivity_ViewBinding(FunctionActivity activity) {
      // The decor view is the search root, so the content view must already be set.
      this(activity, activity.getWindow().getDecorView());
   }

   @UiThread
   public FunctionActivity_ViewBinding(final FunctionActivity target, View source) {
      this.target = target;
      // One lookup serves both the field and the click handler; a missing id fails here with the
      // description text.
      View view = Utils.findRequiredView(source, R.id.tvModeSwitching, "field 'modeSwitchingTv' and method 'onViewClicked'");
      target.modeSwitchingTv = Utils.castView(view, R.id.tvModeSwitching, "field 'modeSwitchingTv'", TextView.class);
      this.view7f080294 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      FunctionActivity target = this.target;
      if(target != null) {
         this.target = null;
         target.modeSwitchingTv = null;
         target.factoryModuleLl = null;
         this.view7f080294.setOnClickListener(null);
         this.view7f080294 = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
