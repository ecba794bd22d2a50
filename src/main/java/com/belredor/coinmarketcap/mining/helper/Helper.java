/*
 * Builds display and share text for mining pools from strings and lists. Most formatters funnel
 * into createFormattedString, which trims each item and joins the items with a separator,
 * optionally prefixing each with a bullet. The fee and payment formatters first split raw text on
 * semicolons and commas, then put each piece on its own line. createTextForShare assembles
 * labelled sections and wraps them in a string resource.
 */
package com.belredor.coinmarketcap.mining.helper;

import android.content.Context;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.mining.pool.models.MiningPool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Helper {

    private final Context context;

    public Helper(Context context) {
        this.context = context;
    }

    // region formatters
    public String createFormattedString(List<String> stringsToMake, String separator, boolean isBullet) {
        StringBuilder builder = new StringBuilder();
        String bullet = isBullet ? "● " : "";

        for (int i = 0; i < stringsToMake.size(); i++) {
            // Tests the builder rather than the index, so no separator is added until something
            // has been appended; for example, [" a", "b "] with ", " gives "a, b". If the first
            // item trims to empty and no bullet is used, the builder stays empty and the next item
            // also gets no separator.
            if (StringUtils.isEmpty(builder))
                builder.append(bullet).append(stringsToMake.get(i).trim());
            else builder.append(separator).append(bullet).append((stringsToMake.get(i).trim()));
        }

        return builder.toString();
    }

    public String createTextForShare(MiningPool pool) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.pool_name)).append(":").append("\n").append(pool.getName()).append("\n\n");
        builder.append(context.getString(R.string.server_location)).append(":").append("\n").append(createFormattedString(pool.getServerLocations(), ", ", false)).append("\n\n");
        builder.append(context.getString(R.string.coins)).append(":").append("\n").append(createFormattedString(pool.getCoins(), ", ", false)).append("\n\n");
        builder.append(context.getString(R.string.avg_fee)).append("\n").append(pool.getAverageFee()).append("\n\n");
        builder.append(context.getString(R.string.source_page)).append(":").append("\n").append("https://www.cryptocompare.com").append(pool.getUrl()).append("\n\n");
        builder.append(context.getString(R.string.website)).append(":").append("\n").append(pool.getAffiliateURL());
        // The assembled sections fill the format argument of this resource.
        return context.getString(R.string.connection_base_with_option_body, builder.toString());
    }

    public String getFormattedFeeExpanded(String fee) {
        List<String> stringsToParse = splitStringWithSeparatingSympols(fee);
        return createFormattedString(stringsToParse, "\n", false);
    }

    public String getFormattedMinimumPayments(String payments) {
        List<String> stringsToParse = splitStringWithSeparatingSympols(payments);
        return createFormattedString(stringsToParse, "\n", false);
    }

    public String getFormattedPaymentTypes(List<String> paymentTypes) {
        return createFormattedString(paymentTypes, ", ", false);
    }

    public String getFormattedPoolFeatures(List<String> pool_misc) {
        return createFormattedString(pool_misc, "\n", true);
    }

    public String getFormattedServerLocations(List<String> mining_locations) {
        return createFormattedString(mining_locations, ", ", false);
    }

    public String getFormattedSupportingCoins(List<String> poolCoins) {
        return createFormattedString(poolCoins, ", ", false);
    }

    /**
     * Exact, case-sensitive match; null gives false.
     */
    public boolean isNonApplicable(String string) {
        return "N/A".equals(string);
    }

    public List<String> splitStringWithSeparatingSympols(String string) {
        // When both symbols appear, the regex splits on either one, so "1%;2%,3%" becomes three
        // parts. Pieces keep their surrounding spaces, which createFormattedString trims. Text
        // with neither symbol comes back as a one-item list.
        if (string.contains(";") && string.contains(","))
            return Arrays.asList(string.split("([;,])"));
        else if (string.contains(";"))
            return Arrays.asList(string.split(";"));
        else if (string.contains(","))
            return Arrays.asList(string.split(","));
        else return Collections.singletonList(string);
    }
    // endregion
}
