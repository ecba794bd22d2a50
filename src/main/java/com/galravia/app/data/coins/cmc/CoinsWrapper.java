/*
 * Wraps a coin list after dropping coins whose ids are in the fixed deprecated set, and getCoins
 * falls back to an empty list when the field is null.
 */
package com.galravia.app.data.coins.cmc;

import com.galravia.app.data.coins.cmc.models.Coin;

import java.util.ArrayList;
import java.util.List;

public class CoinsWrapper {

  private List<? extends Coin> coins;

  public CoinsWrapper(List<? extends Coin> coins) {
    this.coins = DeprecatedCoinsFromCMC.removeDeprecatedCoins(coins);
  }

  public List<? extends Coin> getCoins() {
    if (coins == null)
      coins = new ArrayList<>();
    return coins;
  }
}
