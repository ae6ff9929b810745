// Replacement for the private com.ezon.health widget_lib: SwitchButton. An on/off CompoundButton in
// the platform's check-box style (so it is clickable and shows its state): a tap toggles it and
// reports through OnCheckedChangeListener.
package com.ezon.health.widget_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
