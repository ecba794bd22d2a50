/*
 * Carries no data; its type alone tells the activity that loading failed.
 */
package com.belredor.coinmarketcap.generic_message;

public class GenericMessageOnFailureEvent {
    public GenericMessageOnFailureEvent() {
    }
}
