/*
 * Event with no data; receiving this type alone signals that a refresh finished.
 */
package com.belredor.coinmarketcap.general.swiperefreshlayout;

public class OnSwipeRefreshListenerCompleteEvent {

    public OnSwipeRefreshListenerCompleteEvent() {
    }
}
