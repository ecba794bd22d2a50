/*
 * Fixed set of exchange-market sort orders, each with a numeric id and a display name, with
 * lookups from either one back to the constant.
 */
package com.belredor.coinmarketcap.exchangeMarket.sorting;

public enum ExchangeMarketSortingState {

  PRICE_HL(0, "Price"),
  CHANGE_HL(1, "Change"),
  VOLUME_HL(2, "Volume 24h"),
  NAME_HL(3, "Name");

  private final int mId;
  private final String mSortingName;

  ExchangeMarketSortingState(int id, String sortingName) {
    mId = id;
    mSortingName = sortingName;
  }

  /**
   * Unknown ids fall back to PRICE_HL; for example, id 7 returns PRICE_HL.
   */
  public static ExchangeMarketSortingState getSortingStateById(int id) {
    for (ExchangeMarketSortingState type : values()) {
      if (type.getId() == id) {
        return type;
      }
    }
    return PRICE_HL;
  }

  /**
   * Names match ignoring case, so "volume 24H" gives VOLUME_HL, while null or unmatched names give
   * PRICE_HL.
   */
  public static ExchangeMarketSortingState getSortingStateByName(String sortingName) {
    for (ExchangeMarketSortingState type : values()) {
      if (type.getSortingName().equalsIgnoreCase(sortingName)) {
        return type;
      }
    }
    return PRICE_HL;
  }

  public int getId() {
    return mId;
  }

  public String getSortingName() {
    return mSortingName;
  }
}
