// Replacement for the private com.ezon.health widget_lib: DispatchViewPage. A ViewPager that keeps
// its parent (the pull-to-refresh frame) from taking over a swipe; the app already holds that
// pager as widget.BannerViewPager, so this is that class under the library's name.
package com.ezon.health.widget_lib;

import android.content.Context;
import android.util.AttributeSet;

import com.bralaren.direktwetter.widget.BannerViewPager;

public class DispatchViewPage extends BannerViewPager {

    public DispatchViewPage(Context context) {
        super(context);
    }

    public DispatchViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
