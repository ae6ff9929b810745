/*
 * Binds the name_tv text view into a DeviceSelectAdpter.NameViewHolder when it is constructed, and
 * clears that field on unbind. Because unbind nulls the stored target, a second unbind throws
 * instead of clearing again.
 */
package com.bralaren.direktwetter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class DeviceSelectAdpter$NameViewHolder_ViewBinding implements Unbinder {
  private DeviceSelectAdpter.NameViewHolder target;

  @UiThread
  public DeviceSelectAdpter$NameViewHolder_ViewBinding(DeviceSelectAdpter.NameViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSelectAdpter.NameViewHolder target = this.target;
    // The null check is what limits clearing to a single call, since the target was set only once,
    // in the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
  }
}
