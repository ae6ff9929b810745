/*
 * Fills a wheel that always has five rows, where only the middle row (index 2) shows the unit
 * string and the other rows are blank. Each row is inflated from a fixed layout, and its tempValue
 * text view is styled and filled here.
 */
package com.bralaren.direktwetter.widget.wheel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralaren.direktwetter.R;

/**
 * Wheel adapter with five items that shows the unit text on the middle item only.
 */
public class SimpleWheelStringUnitAdapter extends AbstractWheelTextAdapter {

    private String units;

    public SimpleWheelStringUnitAdapter(Context context, String units) {
        super(context, R.layout.temp_simple_text, NO_RESOURCE);

        this.units = units;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // With NO_RESOURCE as the text id, the base class sets text only if the layout root is
        // itself a TextView. This override sets the text again on tempValue.
        View wheelView = super.getItem(index, convertView, parent);
        TextView textView = (TextView) wheelView.findViewById(R.id.tempValue);
        configureTextView(textView);
        CharSequence text = getItemText(index);
        textView.setText(text);
        return wheelView;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if(index == 2)
            return units;
        return  "";
    }

    @Override
    public int getItemsCount() {
        return 5;
    }
}
