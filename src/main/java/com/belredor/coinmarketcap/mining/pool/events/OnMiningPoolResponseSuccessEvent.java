/*
 * Event that carries a loaded mining pools response from the repository callback to its
 * subscribers; the getter returns the stored response.
 */
package com.belredor.coinmarketcap.mining.pool.events;

import com.belredor.coinmarketcap.mining.pool.models.MiningPoolsResponse;

public class OnMiningPoolResponseSuccessEvent {

  private MiningPoolsResponse miningPoolsResponse;

  public OnMiningPoolResponseSuccessEvent(MiningPoolsResponse miningPoolsResponse) {
    this.miningPoolsResponse = miningPoolsResponse;
  }

  public MiningPoolsResponse getMiningPoolsResponse() {
    return miningPoolsResponse;
  }
}
