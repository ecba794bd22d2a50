package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's Easing (v3.0 API): the easing curves the charts animate with.
 */
public class Easing {

    public enum EasingOption {
        EaseInCirc,
        EaseOutCirc
    }

    /**
     * Maps the elapsed share of an animation (0 to 1) to the drawn share.
     */
    public static float ease(EasingOption option, float input) {
        if (option == EasingOption.EaseInCirc) {
            return (float) -(Math.sqrt(1 - input * input) - 1);
        }
        float t = input - 1;
        return (float) Math.sqrt(1 - t * t);
    }
}
