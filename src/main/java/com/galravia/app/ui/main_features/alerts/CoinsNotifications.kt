/*
 * Holds the set of coin ids that JSonDatabase saves as JSON.
 */
package com.galravia.app.ui.main_features.alerts

data class CoinsNotifications (

    val coinIDs : Set<String> = hashSetOf()
) {
}
