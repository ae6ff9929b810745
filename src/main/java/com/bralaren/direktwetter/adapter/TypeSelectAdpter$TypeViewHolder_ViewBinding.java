/*
 * Binds the type_iv image view into a TypeSelectAdpter.TypeViewHolder when it is constructed, and
 * clears that field on unbind. Because unbind nulls the stored target, calling unbind a second
 * time throws instead of clearing again.
 */
package com.bralaren.direktwetter.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class TypeSelectAdpter$TypeViewHolder_ViewBinding implements Unbinder {
  private TypeSelectAdpter.TypeViewHolder target;

  @UiThread
  public TypeSelectAdpter$TypeViewHolder_ViewBinding(TypeSelectAdpter.TypeViewHolder target,
      View source) {
    this.target = target;

    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeSelectAdpter.TypeViewHolder target = this.target;
    // The null check is what limits clearing to a single call, since the target was set only once,
    // in the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeIv = null;
  }
}
