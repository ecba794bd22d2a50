/*
 * Renders HTML content into a TextView with a leading margin sized to sit beside an image of a
 * given height. The HTML is parsed into styled text, and the number of lines the image spans is
 * worked out from the view's font spacing. A single span carrying that count and the offset covers
 * the text before it is set on the view.
 */
package com.galravia.lib.features.ui.leading_margin_span_2;

import android.graphics.Rect;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

public class LeadingMarginSpan2Helper
{
    public static void makeSpan(String newsContent, TextView targetView,
                                int imageHeight, int offset)
    {
        // Null or empty content leaves the view's current text unchanged.
        if (StringUtils.isEmpty(newsContent))
        {
            return;
        }

        final Spanned spanned = Html.fromHtml(newsContent);
        final SpannableString spannableString = new SpannableString(spanned);

        // The span ends one before the last character; a zero length gives 0 rather than -1.
        final int size = Math.max(0, spanned.length() - 1);
        final Rect bounds = new Rect();
        // Measures the first character of the text
        targetView.getPaint().getTextBounds(newsContent.substring(0, Math.min(10, newsContent.length())), 0, 1, bounds);
        // Number of lines covered by the leading margin, based on the image height
        final int lines = (int) (imageHeight / (targetView.getPaint().getFontSpacing()));

        // An image height of 300 with a font spacing of 40 gives 7.5, which truncates to 7 lines;
        // the margin is the offset plus 10.
        spannableString.setSpan(new LeadingMarginSpan2(lines, offset + 10),
                0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetView.setText(spannableString);
    }
}
