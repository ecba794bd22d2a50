/*
 * Holds the set of coin IDs watched for alerts, empty by default.
 */
package com.belredor.coinmarketcap.alerts

data class CoinsNotifications(
    val coinIDs: Set<String> = hashSetOf()
)
