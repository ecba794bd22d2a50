package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's ColorTemplate (v3.0 API): a few ready colour sets and a hex
 * parser.
 */
public class ColorTemplate {

    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 225), Color.rgb(140, 200, 200), Color.rgb(110, 170, 190),
            Color.rgb(90, 130, 160), Color.rgb(60, 90, 130)
    };

    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 60, 120), Color.rgb(250, 150, 20), Color.rgb(245, 210, 60),
            Color.rgb(100, 190, 90), Color.rgb(40, 150, 210)
    };

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 250, 150), Color.rgb(250, 250, 150), Color.rgb(250, 210, 150),
            Color.rgb(150, 220, 250), Color.rgb(250, 150, 150)
    };

    /**
     * Parses "#RRGGBB" (or "RRGGBB") into an opaque colour int.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        return Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
    }
}
