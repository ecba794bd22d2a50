/*
 * Fixed set of news categories used to tag article success and failure events.
 */
package com.galravia.app.data.news.cryptocontrol.enums;

public enum Category {
    MINING, ANALYSIS, BLOCKCHAIN, EXCHANGES,
    GENERAL, GOVERNMENT, ICO, COIN
}
