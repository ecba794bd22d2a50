/*
 * Renders HTML content into a TextView with a leading margin span. The first lines are indented by
 * the image width plus 10 px, so text flows beside an image of the given height and wraps back to
 * full width below it.
 */
package com.belredor.coinmarketcap.general.ui.leading_margin_span_2;

import android.graphics.Rect;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.galravia.lib.features.ui.leading_margin_span_2.LeadingMarginSpan2;

import org.apache.commons.lang3.StringUtils;

public class LeadingMarginSpan2Helper {

    public static void makeSpan(String content, TextView targetView, int imageHeight, int imageWidth){

        // Null or empty content returns at once and leaves the view's existing text unchanged.
        if (StringUtils.isEmpty(content)) {
            return;
        }

        Spanned strValue = Html.fromHtml(content);
        SpannableString spannableString = new SpannableString(strValue);
        // The span ends one character before the end of the parsed text; Math.max keeps the end at
        // 0 when the HTML parses to nothing.
        int length = Math.max(0, strValue.length() - 1);

        Rect bounds = new Rect();
        // The empty check above guarantees at least one character, so both the substring and the
        // 0..1 range passed to getTextBounds are valid.
        String boundedString = content.substring(0, Math.min(10, content.length()));
        targetView.getPaint().getTextBounds(boundedString, 0, 1, bounds);
        // Font spacing is the recommended line height in pixels, so dividing the image height by
        // it gives the lines the image covers; the cast truncates, so 310 / 20 gives 15.
        float spacing = targetView.getPaint().getFontSpacing();

        // The line count is image height divided by font spacing: 300 / 20 = 15. The margin is
        // image width + 10, for example 3 becomes 13.
        int lineCount = (int) (imageHeight / spacing), indent = 10;

        LeadingMarginSpan2 span = new LeadingMarginSpan2(lineCount, imageWidth + indent);
        spannableString.setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetView.setText(spannableString);
    }
}
