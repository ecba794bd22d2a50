/*
 * Keeps the set of coin ids in a JSonDatabase and changes it by read, check, then save. Each
 * change reads the stored CoinsNotifications, or an empty one if nothing is stored, and saves only
 * when its condition holds. initializeCoins skips the read and overwrites.
 */
package com.galravia.app.ui.main_features.alerts

import android.util.Log
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class CoinNotificationDatabase(
    private var jsonDB: JSonDatabase<CoinsNotifications>
           = JSonDatabase(CoinsNotifications::class.java.name)
){


    fun getCoins(): Single<CoinsNotifications> = jsonDB.read(CoinsNotifications())

    fun deleteCoin(coinId: String) : Completable {

        // Saves only when the id is present, so deleting an absent id writes nothing.
        return perform(
            {  coins -> return@perform coins.contains(coinId) },
            { coinIDs -> coinIDs.minus(coinId) })

    }

    fun addCoin(coinId: String): Completable {
        // Skips the save when the id is already stored.
        return perform(
            { coins -> return@perform coins.contains(coinId).not() },
            { coinIDs -> coinIDs + coinId })
    }

    fun initializeCoins(newCoins : ArrayList<String>) : Completable{

        // Copying into a set drops duplicates, e.g. ["a","a","b"] stores two ids.
        val coins = hashSetOf<String>()
        coins.addAll(newCoins)

        return jsonDB.save(CoinsNotifications(coins))
    }

    fun addCoins (newCoins: ArrayList<String>) : Completable {
        return perform(
            { true },
            { coinIDs -> coinIDs + newCoins })
    }


    // Saves the ids transformed by update, but only when shouldSave accepts the stored ids
    private fun perform(shouldSave: (Set<String>) -> Boolean, update: (Set<String>) -> Set<String>): Completable {
        return jsonDB
            .read(CoinsNotifications())
            .toObservable()
            .switchMap { coins ->
                Log.v("alert_migration", "checkCoins perform: ${coins.toString()}")
                if (shouldSave(coins.coinIDs)) {
                    val set = update(coins.coinIDs)
                    jsonDB.save(CoinsNotifications(set)).toObservable()
                } else {
                    Observable.empty<CoinsNotifications>()
                }
            }
            .ignoreElements()
    }

}
