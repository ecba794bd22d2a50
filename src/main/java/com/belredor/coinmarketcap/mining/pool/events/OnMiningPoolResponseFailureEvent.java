/*
 * Marker event posted when loading mining pools fails; it carries no data.
 */
package com.belredor.coinmarketcap.mining.pool.events;

public class OnMiningPoolResponseFailureEvent { }
