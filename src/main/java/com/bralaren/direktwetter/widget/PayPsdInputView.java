package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input box for the 4-character device code typed in EnterPopWindow: it takes at most four
 * characters, and getPasswordString returns what has been typed so far.
 */
public class PayPsdInputView extends AppCompatEditText {
    private static final int MAX_COUNT = 4;

    public PayPsdInputView(Context context) {
        super(context);
        init();
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        setSingleLine();
    }

    public String getPasswordString() {
        return getText() == null ? "" : getText().toString();
    }
}
