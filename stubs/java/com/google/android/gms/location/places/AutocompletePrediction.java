// Stand-in for the Google Places API of Play services (com.google.android.gms.location.places; not served):
// answers from the run's places file (see stubs.maps.MapHost).
// Primary text: the place's name; secondary: its address. The typed text is marked with the caller's style.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public class AutocompletePrediction {
    private final String placeId;
    private final String primary;
    private final String secondary;
    private final String typed;

    AutocompletePrediction(String placeId, String primary, String secondary, String typed) {
        this.placeId = placeId;
        this.primary = primary;
        this.secondary = secondary;
        this.typed = typed;
    }

    /** Holds no buffer, so it stays readable as it is. */
    public AutocompletePrediction freeze() {
        return this;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return styled(secondary.isEmpty() ? primary : primary + ", " + secondary, matchStyle);
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return styled(primary, matchStyle);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondary, matchStyle);
    }

    private CharSequence styled(String text, CharacterStyle style) {
        SpannableString s = new SpannableString(text);
        int at = text.toLowerCase(Locale.ROOT).indexOf(typed.toLowerCase(Locale.ROOT));
        if (style != null && at >= 0 && !typed.isEmpty()) {
            s.setSpan(CharacterStyle.wrap(style), at, at + typed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
