/*
 * Connects MapActivity's view fields to layout views by id, and sends clicks on the setting,
 * cancel, back-location, my-location and marker views to onViewClicked through debouncing
 * listeners. The constructors search the given root, which is the window's decor view unless
 * another is passed. A required id that is missing or of the wrong type makes the lookup fail.
 * unbind nulls every field, detaches the listeners and may run only once.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View viewSetting;

  private View viewCancel;

  private View viewBackLocation;

  private View viewMyLocation;

  private View viewMarkerImg;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the activity's decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so that view can be cast into its field and also kept in a
    // view* field, from which unbind later removes its listener.
    View view;
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    // The description string appears in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", TextView.class);
    viewSetting = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a burst of taps
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.parentMap = Utils.findRequiredViewAsType(source, R.id.parent_map, "field 'parentMap'", FrameLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", LinearLayout.class);
    target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_location, "field 'backLocation' and method 'onViewClicked'");
    target.backLocation = Utils.castView(view, R.id.back_location, "field 'backLocation'", ImageView.class);
    viewBackLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_location, "field 'myLocation' and method 'onViewClicked'");
    target.myLocation = Utils.castView(view, R.id.my_location, "field 'myLocation'", ImageView.class);
    viewMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.marker_img, "field 'markerImg' and method 'onViewClicked'");
    target.markerImg = Utils.castView(view, R.id.marker_img, "field 'markerImg'", ImageView.class);
    viewMarkerImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pageLayout = Utils.findRequiredViewAsType(source, R.id.page_layout, "field 'pageLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.parentMap = null;
    target.searchEt = null;
    target.cancel = null;
    target.searchRl = null;
    target.addressList = null;
    target.backLocation = null;
    target.myLocation = null;
    target.markerImg = null;
    target.pageLayout = null;

    // Listeners are removed from the kept views so they no longer reference the activity after
    // unbinding.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewBackLocation.setOnClickListener(null);
    viewBackLocation = null;
    viewMyLocation.setOnClickListener(null);
    viewMyLocation = null;
    viewMarkerImg.setOnClickListener(null);
    viewMarkerImg = null;
  }
}
