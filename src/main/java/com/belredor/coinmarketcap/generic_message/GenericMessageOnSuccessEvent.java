/*
 * Carries the fetched GenericMessage from the network callback to the activity's success handler.
 */
package com.belredor.coinmarketcap.generic_message;

public class GenericMessageOnSuccessEvent {
    private GenericMessage data;

    public GenericMessageOnSuccessEvent(GenericMessage data) {
        this.data = data;
    }

    public GenericMessage getData() {
        return data;
    }
}
