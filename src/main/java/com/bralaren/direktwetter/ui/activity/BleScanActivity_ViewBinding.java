/*
 * Binds BleScanActivity's views to its fields and routes clicks to its handlers: item clicks on
 * the list go to onItemClicked, and clicks on the search text go to onViewClicked through a
 * debouncing listener. unbind clears the fields and both listeners and may run only once.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class BleScanActivity_ViewBinding implements Unbinder {
  private BleScanActivity target;

  private View view7f080151;

  private View view7f08022a;

  @UiThread
  public BleScanActivity_ViewBinding(BleScanActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleScanActivity_ViewBinding(final BleScanActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when a view is missing, with a message naming the field.
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_device, "field 'lvDevice' and method 'onItemClicked'");
    target.lvDevice = Utils.castView(view, R.id.lv_device, "field 'lvDevice'", ListView.class);
    // Kept so that unbind can remove the item-click listener.
    view7f080151 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClicked(p0, p1, p2, p3);
      }
    });
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.mkloader, "field 'mkLoader'", MKLoader.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.setting, "field 'tvSearch'", TextView.class);
    view7f08022a = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScanNodevice = Utils.findRequiredViewAsType(source, R.id.tv_scan_nodevice, "field 'tvScanNodevice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScanActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSub = null;
    target.lvDevice = null;
    target.mkLoader = null;
    target.tvSearch = null;
    target.tvScanNodevice = null;

    ((AdapterView<?>) view7f080151).setOnItemClickListener(null);
    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f080151 = null;
    view7f08022a.setOnClickListener(null);
    view7f08022a = null;
  }
}
