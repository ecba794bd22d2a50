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

    public static void makeSpan(String linkInString, TextView urlView, int maxWidth, int lines){

        if (StringUtils.isEmpty(linkInString)) {
            return;
        }

        Spanned strValue = Html.fromHtml(linkInString);
        SpannableString spannableString = new SpannableString(strValue);
        // The span ends one before the last character, so the final character gets no margin.
        int length = Math.max(0, strValue.length() - 1);

        Rect bounds = new Rect();
        String boundedString = linkInString.substring(0, Math.min(10, linkInString.length()));
        urlView.getPaint().getTextBounds(boundedString, 0, 1, bounds);
        float spacing = urlView.getPaint().getFontSpacing();

        // Margin is width divided by font spacing: 300 / 20 = 15. The line count becomes lines +
        // 10, for example 3 becomes 13.
        int leadingMargin = (int) (maxWidth / spacing), indent = 10;

        LeadingMarginSpan2 statistic_url_span = new LeadingMarginSpan2(leadingMargin, lines + indent);
        spannableString.setSpan(statistic_url_span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        urlView.setText(spannableString);
    }
}
