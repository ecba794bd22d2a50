/*
 * Persists the set of coin IDs that alerts watch, through a JSonDatabase named after the
 * CoinsNotifications class. Each change goes through perform, which reads the stored set and lets
 * a check lambda decide whether to write. When the check passes, it saves the set produced by the
 * add lambda. Callers get a Completable that finishes once that work ends.
 */
package com.belredor.coinmarketcap.alerts

import android.util.Log

import com.belredor.coinmarketcap.general.JSonDatabase

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.HashSet

import kotlin.reflect.jvm.jvmName

class CoinNotificationDatabase(
    private var jsonDB: JSonDatabase<CoinsNotifications> = JSonDatabase(
        CoinsNotifications::class.jvmName
    )
) {


  /**
   * When check fails, nothing is emitted and the Completable completes without a save. When it
   * passes, ignoreElements drops the saved value.
   */
  private fun perform(check: (Set<String>) -> Boolean, add: (Set<String>) -> Set<String>): Completable {
    val checkCoinCompletable = jsonDB.read(CoinsNotifications())
        .toObservable()
        .switchMap { coins ->
          Log.v("alert_migration", "checkCoins perform: ${coins.toString()}")
          if(check(coins.coinIDs)) {
            val coinsToBeSaved = add(coins.coinIDs)
            jsonDB.save(CoinsNotifications(coinsToBeSaved))
                .toObservable()
          } else {
            Observable.empty<CoinsNotifications>()
          }
        }
        .ignoreElements()

    return checkCoinCompletable
  }

  fun addCoin(coinId: String): Completable {
    // Writes only if the ID is missing, so adding a coin that is already stored skips the save.
    return perform(
        check = { oldCoins -> !oldCoins.contains(coinId)},
        add = { oldCoins  -> oldCoins + coinId}
    )
  }


  fun addCoins(newCoins: ArrayList<String>): Completable {
    // Always saves. The set union drops IDs that are already stored or repeated in newCoins.
    return perform(
        check = { true },
        add = { oldCoins  -> oldCoins + newCoins}
    )
  }


  fun deleteCoin(coinId: String): Completable {
    // Saves only when the ID is present, so deleting an unknown coin leaves storage untouched.
    return perform(
        check = { oldCoins -> oldCoins.contains(coinId)},
        add = { oldCoins  -> oldCoins - coinId}
    )
  }

  fun getCoins(): Single<CoinsNotifications> {
    return jsonDB.read(CoinsNotifications())
  }

  /**
   * Replaces the stored set instead of merging with it. For example, [a, b, a] is saved as {a, b}.
   */
  fun initializeCoins(newCoins: ArrayList<String>): Completable {
    val set: MutableSet<String> = HashSet()
    set.addAll(newCoins)
    return jsonDB.save(CoinsNotifications(set))
  }
}
