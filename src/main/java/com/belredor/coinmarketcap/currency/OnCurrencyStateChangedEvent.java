package com.belredor.coinmarketcap.currency;

/**
 * On Currency State Changed Event.
 */

public class OnCurrencyStateChangedEvent {
}
