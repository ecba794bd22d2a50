/*
 * An empty class with no fields or methods; only its type could carry meaning.
 */
package com.belredor.coinmarketcap.portfolio.events;

public class OnNothingHappend {
}
