/*
 * Contract for switching the coin screen to the given screen state.
 */
package com.belredor.coinmarketcap.all_coins;

public interface FabViewTypeAdapter {

    void toggleViewAs(ScreenStateType screenStateType);

}
