package com.galravia.lib.features.ui.leading_margin_span_2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents the first {@code lines} lines of a paragraph by {@code margin} pixels, so the text flows
 * beside an image of that height and takes the full width below it.
 */
public class LeadingMarginSpan2 implements LeadingMarginSpan.LeadingMarginSpan2 {

    private final int lines;
    private final int margin;

    public LeadingMarginSpan2(int lines, int margin) {
        this.lines = lines;
        this.margin = margin;
    }

    /**
     * first is true for the lines counted by getLeadingMarginLineCount.
     */
    @Override
    public int getLeadingMargin(boolean first) {
        return first ? margin : 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // Only space is kept free; nothing is drawn in it.
    }

    @Override
    public int getLeadingMarginLineCount() {
        return lines;
    }
}
