/*
 * Attaches the views of an IssuesActivity from a root view to its fields and forwards clicks on
 * the submit button to onViewClicked through a debouncing listener. Only the submit button gets a
 * listener. It is also the one view this class keeps for itself, so unbind can detach its listener
 * after clearing the activity's five fields. A second unbind throws.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class IssuesActivity_ViewBinding implements Unbinder {
   private IssuesActivity target;
   /**
    * Holds the submit button, which has no activity field, so this is the only reference used to
    * remove its listener.
    */
   private View view7f080058;

   @UiThread
   public IssuesActivity_ViewBinding(IssuesActivity activity) {
      // Searches from the decor view, so the content view must be set beforehand.
      this(activity, activity.getWindow().getDecorView());
   }

   @UiThread
   public IssuesActivity_ViewBinding(final IssuesActivity target, View source) {
      this.target = target;
      // Each typed lookup fails with its description when the id is missing or the view has a
      // different type.
      target.issuesDetailEt = Utils.findRequiredViewAsType(source, R.id.etIssuesDeatil, "field 'issuesDetailEt'", EditText.class);
      target.IssuesDetailLl = Utils.findRequiredViewAsType(source, R.id.llIssuesDetail, "field 'IssuesDetailLl'", LinearLayout.class);
      target.issuesTv = Utils.findRequiredViewAsType(source, R.id.tvIssues, "field 'issuesTv'", TextView.class);
      target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
      // Uses a numeric id where the other lookups use R constants; otherwise it behaves the same.
      target.tvTitleSub = Utils.findRequiredViewAsType(source, 2131231358, "field 'tvTitleSub'", TextView.class);
      View view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
      this.view7f080058 = view;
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
      IssuesActivity target = this.target;
      // A null target marks an instance that is already unbound, which is why the else branch
      // throws.
      if(target != null) {
         this.target = null;
         target.issuesDetailEt = null;
         target.IssuesDetailLl = null;
         target.issuesTv = null;
         target.factoryModuleLl = null;
         target.tvTitleSub = null;
         this.view7f080058.setOnClickListener(null);
         this.view7f080058 = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
