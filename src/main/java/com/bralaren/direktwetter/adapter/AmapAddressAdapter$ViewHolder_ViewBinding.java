/*
 * Binds a ViewHolder's two address text views by id, and releases them again.
 */
package com.bralaren.direktwetter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class AmapAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AmapAddressAdapter.ViewHolder target;

  @UiThread
  public AmapAddressAdapter$ViewHolder_ViewBinding(AmapAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or is not a TextView, so the row layout must contain
    // both views.
    target.primaryAddress = Utils.findRequiredViewAsType(source, R.id.primary_address, "field 'primaryAddress'", TextView.class);
    target.secondaryAddress = Utils.findRequiredViewAsType(source, R.id.secondary_address, "field 'secondaryAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmapAddressAdapter.ViewHolder target = this.target;
    // A second unbind call throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryAddress = null;
    target.secondaryAddress = null;
  }
}
