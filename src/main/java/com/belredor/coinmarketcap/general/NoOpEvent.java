/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.belredor.coinmarketcap.general;

public class NoOpEvent {

}
