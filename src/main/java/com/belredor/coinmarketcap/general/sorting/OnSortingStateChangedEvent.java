/*
 * Empty marker event posted after the user picks a sort order. It carries no data.
 */
package com.belredor.coinmarketcap.general.sorting;

public class OnSortingStateChangedEvent {

}
