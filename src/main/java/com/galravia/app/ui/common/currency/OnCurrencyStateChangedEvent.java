/*
 * Field-less marker event signalling a currency change; it carries no data itself.
 */
package com.galravia.app.ui.common.currency;

public class OnCurrencyStateChangedEvent {

    public OnCurrencyStateChangedEvent() {
    }
}
