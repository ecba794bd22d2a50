/*
 * Lists the three ICO states and the lowercase strings used for them in requests, response keys
 * and preference keys.
 */
package com.belredor.coinmarketcap.ico.service;

public enum ICOState {
  LIVE("live"),
  UPCOMING("upcoming"),
  FINISHED("finished");

  private String state;

  ICOState(String state) {
    this.state = state;
  }

  /**
   * Exact, case-sensitive match. Null or unknown text falls back to LIVE.
   */
  public static ICOState getState(String state) {
    for (ICOState icoState : ICOState.values()) {
      if (icoState.state.equals(state)) {
        return icoState;
      }
    }
    return LIVE;
  }

  public String getState() {
    return state;
  }
}
