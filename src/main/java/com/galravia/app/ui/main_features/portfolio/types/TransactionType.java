package com.galravia.app.ui.main_features.portfolio.types;

import androidx.annotation.StringRes;

import com.galravia.app.R;

/**
 * The ids 0 and 1 are also the cases in getHintStringResById, so changing an id here means
 * changing its case there as well.
 */
public enum TransactionType {

  BOUGHT(0),
  SOLD(1);

  private int id;

  TransactionType(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public static TransactionType getTypeById(int id) {
    for (TransactionType type : values()) {
      if (type.id == id) {
        return type;
      }
    }

    // if nothing is found, because the passed id is not valid
    // BOUGHT type will be returned by default
    return BOUGHT;
  }

  @StringRes
  public static int getHintStringResById(int id) {
    switch (id) {
      case 0:
        // buy
        return R.string.bought_price_in_x;
      case 1:
        // sell
        return R.string.sold_price_in_x;
      default:
        return R.string.bought_price_in_x;
    }
  }
}
