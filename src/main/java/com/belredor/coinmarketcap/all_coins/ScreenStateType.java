/*
 * Marker type for the screen states that toggleViewAs accepts.
 */
package com.belredor.coinmarketcap.all_coins;

public interface ScreenStateType{}
