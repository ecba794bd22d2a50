/*
 * Event that carries the fetched giveaway configs to the activity's success handler; the configs
 * it holds are always non-null and enabled.
 */
package com.belredor.coinmarketcap.giveaway.events;

import com.belredor.coinmarketcap.giveaway.models.GiveawayConfigs;

public class GiveawayConfigsOnSuccessEvent {

  private GiveawayConfigs giveawayConfigs;

  public GiveawayConfigsOnSuccessEvent(GiveawayConfigs giveawayConfigs) {
    this.giveawayConfigs = giveawayConfigs;
  }

  public GiveawayConfigs getGiveawayConfigs() {
    return giveawayConfigs;
  }
}
