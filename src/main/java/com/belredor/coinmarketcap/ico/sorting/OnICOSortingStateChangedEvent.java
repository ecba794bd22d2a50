/*
 * Event carrying the ICO state whose sort order changed, so only that state's list needs
 * re-sorting.
 */
package com.belredor.coinmarketcap.ico.sorting;

import com.belredor.coinmarketcap.ico.service.ICOState;

public class OnICOSortingStateChangedEvent {

  private ICOState icoState;

  public OnICOSortingStateChangedEvent(ICOState icoState) {
    this.icoState = icoState;
  }

  public ICOState getIcoState() {
    return icoState;
  }
}
