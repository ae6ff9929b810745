/*
 * Looks up the title TextView and the RecyclerView by id under the source view and stores them on
 * DownloadHistoryActivity. unbind nulls both and may be called only once. No click listeners are
 * attached, so nothing else needs detaching.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

/**
 * Binds the title and the file list of DownloadHistoryActivity.
 */
public class DownloadHistoryActivity_ViewBinding implements Unbinder {
  private DownloadHistoryActivity target;

  @UiThread
  public DownloadHistoryActivity_ViewBinding(DownloadHistoryActivity target) {
    // Binds against the decor view, which needs the content view set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadHistoryActivity_ViewBinding(DownloadHistoryActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadHistoryActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
  }
}
