// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): easing names for animateY. The stand-in
// charts do not animate; they draw the final state at once.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInSine, EaseInOutSine }
}
