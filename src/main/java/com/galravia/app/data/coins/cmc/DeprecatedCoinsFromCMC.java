/*
 * Filters coin lists against a hard-coded set of coin ids. removeDeprecatedCoins builds the set on
 * each call, then copies each coin whose id is not in it into a new list. Input order is kept and
 * the input list is left untouched.
 */
package com.galravia.app.data.coins.cmc;

import com.galravia.app.data.coins.cmc.models.Coin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class DeprecatedCoinsFromCMC {

  /**
   * coins must not be null, and an empty input gives an empty list. For example, input ids a,
   * sparks, b return a list with a and b.
   */
  public static List<? extends Coin> removeDeprecatedCoins(List<? extends Coin> coins) {
    List<Coin> coinsWithoutDeprecated = new ArrayList<>();
    Set<String> deprecatedCoinsIds = getDeprecatedCoins();
    for (Coin coin : coins) {
      if (!isCoinDeprecated(coin, deprecatedCoinsIds)) // keep only coins that are not deprecated
        coinsWithoutDeprecated.add(coin);
    }
    return coinsWithoutDeprecated;
  }

  @NotNull
  private static Set<String> getDeprecatedCoins() {
    // A fresh HashSet is built on every call, so it is never shared between callers. Adding an id
    // here drops that coin from every list passed through removeDeprecatedCoins.
    Set<String> deprecatedCoinsIds = new HashSet<>();
    deprecatedCoinsIds.add("bdt-token");
    deprecatedCoinsIds.add("sparks");
    deprecatedCoinsIds.add("esda");
    deprecatedCoinsIds.add("xyo-network");
    deprecatedCoinsIds.add("ong");
    deprecatedCoinsIds.add("blue-whale-token");
    deprecatedCoinsIds.add("republic-protocol");
    deprecatedCoinsIds.add("the-abyss");
    deprecatedCoinsIds.add("crypterium");
    deprecatedCoinsIds.add("ethlend");
    deprecatedCoinsIds.add("pascal-lite");
    deprecatedCoinsIds.add("pascal-coin");
    deprecatedCoinsIds.add("paxos-standard-token");
    deprecatedCoinsIds.add("coss");
    deprecatedCoinsIds.add("terra-krt");
    deprecatedCoinsIds.add("daps-token");
    deprecatedCoinsIds.add("zebi");
    deprecatedCoinsIds.add("own");
    deprecatedCoinsIds.add("zelcash");
    deprecatedCoinsIds.add("blakestar");
    deprecatedCoinsIds.add("uniform-fiscal-object");
    deprecatedCoinsIds.add("ethos");

    return deprecatedCoinsIds;
  }

  private static boolean isCoinDeprecated(Coin coin, Set<String> deprecedCoins) {
    // The match is exact and case-sensitive. A null id is simply not found, because HashSet allows
    // null lookups.
    return deprecedCoins.contains(coin.getId());
  }
}
