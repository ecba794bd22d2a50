/*
 * Formats mining-pool data for display and sharing. It joins string lists with a separator and an
 * optional bullet, splits text on semicolons and commas, scales a hash rate in H/s into the
 * largest fitting unit, and assembles a shareable pool summary from localized labels. Every list
 * getter funnels into createFormattedString, and the string-taking getters first break their text
 * into items. Hash formatting and isNonApplicable share the "N/A" marker for missing or unparsable
 * values.
 */
package com.belredor.coinmarketcap.mining;

import android.content.Context;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.mining.pool.models.MiningPool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Helper {

  private static final BigDecimal ONE_QUATRILLION = new BigDecimal("1000000000000000");
  private static final BigDecimal ONE_TRILLION = new BigDecimal("1000000000000");
  private static final BigDecimal ONE_BILLION = new BigDecimal("1000000000");
  private static final BigDecimal ONE_MILLION = new BigDecimal("1000000");
  private static final BigDecimal ONE_THOUSAND = new BigDecimal("1000");
  private final Context context;

  public Helper(Context context) {
    this.context = context;
  }

  /**
   * Items are trimmed and joined, and the separator is added only once the builder holds text. A
   * blank first item therefore adds nothing and the next item gets no leading separator. Without
   * bullets, ["", " a"] joined with ", " gives "a", and [" US", "EU "] gives "US, EU".
   */
  private String createFormattedString(List<String> list, String seperator, boolean setBulletsBefore) {
    StringBuilder formattedString = new StringBuilder();
    String bullet = "";
    if (setBulletsBefore) {
      bullet = "\u25cf ";
    }
    for (int i = 0; i < list.size(); i++) {

      if (StringUtils.isEmpty(formattedString)) {
        formattedString.append(bullet).append(list.get(i).trim());
      } else {
        formattedString.append(seperator).append(bullet).append(list.get(i).trim());
      }
    }

    return formattedString.toString();
  }

  /**
   * When both symbols appear, either one splits, so "a;b,c" gives three items. String.split drops
   * trailing empty items but keeps inner ones, e.g. "a;;b" gives "a", "", "b".
   */
  private List<String> splitStringWithSeparatingSympols(String stringToBeSplit) {
    List<String> items;
    if (stringToBeSplit.contains(";") && stringToBeSplit.contains(",")) {
      items = Arrays.asList(stringToBeSplit.split("([;,])"));
    } else if (stringToBeSplit.contains(";")) {
      items = Arrays.asList(stringToBeSplit.split(";"));
    } else if (stringToBeSplit.contains(",")) {
      items = Arrays.asList(stringToBeSplit.split(","));
    } else {
      items = Collections.singletonList(stringToBeSplit);
    }
    return items;
  }


  /**
   * The labelled sections are separated by blank lines, and the whole text is passed as the format
   * argument of connection_base_with_option_body.
   */
  public String createTextForShare(MiningPool miningPool) {
    String nameTag = context.getString(R.string.pool_name);
    String name = miningPool.getName();

    String locationTag = context.getString(R.string.server_location);
    String location = getFormattedServerLocations(miningPool.getServerLocations());

    String coinsTag = context.getString(R.string.coins);
    String coins = getFormattedSupportingCoins(miningPool.getCoins());

    String feesTag = context.getString(R.string.avg_fee);
    String fees = miningPool.getAverageFee();

    String sourcePageTag = context.getString(R.string.source_page);
    String sourcePageLink = "https://www.cryptocompare.com" + miningPool.getUrl();

    String websiteTag = context.getString(R.string.website);
    String website = miningPool.getAffiliateURL();

    String template = nameTag + ":\n" + name + "\n\n" + locationTag + ":\n" + location + "\n\n"
        + coinsTag + ":\n" + coins + "\n\n" + feesTag + "\n" + fees + "\n\n"
        + sourcePageTag + ":\n" + sourcePageLink + "\n\n" + websiteTag + ":\n" + website;

    return context.getString(R.string.connection_base_with_option_body, template);
  }

  /**
   * Picks the first unit whose threshold the value strictly exceeds and divides to two decimals,
   * rounding half-up. "2500000" gives "2.50 MH/s", while exactly "1000000" is not above a million
   * and gives "1000.00 KH/s". Values of 1000 or less return the input text unchanged plus " H/s".
   * Null, empty or non-numeric input returns "N/A", the last through the caught
   * NumberFormatException.
   */
  public String getConvertedHash(String hashString) {
    BigDecimal formattedHash;

    try {

      if ((hashString != null && !hashString.isEmpty())) {
        BigDecimal localHashString = new BigDecimal(hashString.trim());

        if ((localHashString.compareTo(ONE_QUATRILLION) == 1)) {
          formattedHash = localHashString.divide(ONE_QUATRILLION, 2, RoundingMode.HALF_UP);
          return formattedHash.toPlainString() + " PH/s";
        } else if ((localHashString.compareTo(ONE_TRILLION) == 1)) {
          formattedHash = localHashString.divide(ONE_TRILLION, 2, RoundingMode.HALF_UP);
          return formattedHash.toPlainString() + " TH/s";
        } else if ((localHashString.compareTo(ONE_BILLION) == 1)) {
          formattedHash = localHashString.divide(ONE_BILLION, 2, RoundingMode.HALF_UP);
          return formattedHash.toPlainString() + " GH/s";
        } else if ((localHashString.compareTo(ONE_MILLION) == 1)) {
          formattedHash = localHashString.divide(ONE_MILLION, 2, RoundingMode.HALF_UP);
          return formattedHash.toPlainString() + " MH/s";
        } else if ((localHashString.compareTo(ONE_THOUSAND) == 1)) {
          formattedHash = localHashString.divide(ONE_THOUSAND, 2, RoundingMode.HALF_UP);
          return formattedHash.toPlainString() + " KH/s";
        } else {
          return hashString + " H/s";
        }
      }
    } catch (Exception e) {
      return "N/A";
    }

    return "N/A";
  }

  /**
   * Each semicolon- or comma-separated fee goes on its own line.
   */
  public String getFormattedFeeExpanded(String feeExpanded) {
    List<String> fees = splitStringWithSeparatingSympols(feeExpanded);
    return createFormattedString(fees, "\n", false);
  }

  public String getFormattedMinimumPayments(String minimumPayments) {
    List<String> items = splitStringWithSeparatingSympols(minimumPayments);
    return createFormattedString(items, "\n", false);
  }

  public String getFormattedPaymentTypes(List<String> paymentTypes) {
    return createFormattedString(paymentTypes, ", ", false);
  }

  public String getFormattedPoolFeatures(List<String> poolFeatures) {
    return createFormattedString(poolFeatures, "\n", true);
  }

  public String getFormattedServerLocations(List<String> serverLocations) {
    return createFormattedString(serverLocations, ", ", false);
  }

  public String getFormattedSupportingCoins(List<String> coins) {
    return createFormattedString(coins, ", ", false);
  }

  /**
   * Null-tolerant comparison with the "N/A" marker that getConvertedHash returns. A null argument
   * gives false.
   */
  public boolean isNonApplicable(String stringToBeChecked) {
    return StringUtils.equals("N/A", stringToBeChecked);
  }
}
