/*
 * Front for coin alert storage and checks. The add, delete and initialise methods log and then
 * pass straight to CoinNotificationDatabase, returning its Completable for the caller to
 * subscribe. checkCoins instead subscribes by itself: it reads the stored IDs and runs
 * CoinAlertJob.checkCoin on each one, sending any read error to onError.
 */
package com.belredor.coinmarketcap.alerts

import android.content.Context
import android.util.Log

import com.crashlytics.android.Crashlytics
import com.belredor.coinmarketcap.AppApplication

import io.reactivex.Completable

import java.util.ArrayList

class CoinsNotificationsRepository(
    private val context: Context = AppApplication.getInstance(),
    private val coinNotificationDB: CoinNotificationDatabase = CoinNotificationDatabase()
) {

  /**
   * Logs the message of the throwable's cause, not its own message, so an error without a cause
   * records null.
   */
  private fun onError(e: Throwable?) {
    Crashlytics.log(
        10,
        CoinsNotificationsRepository::class.simpleName,
        "CoinsNotificationRepository error: ${e?.cause?.message}"
    )
  }

  fun addCoin(coinId: String): Completable {
    Log.v("omReceive", "checkCoins add: $coinId")
    return coinNotificationDB.addCoin(coinId)
  }


  fun addCoins(coinIds: ArrayList<String>): Completable {
    Log.v("omReceive", "checkCoins addCoins: $coinIds")
    return coinNotificationDB.addCoins(coinIds)
  }

  fun checkCoins() {
    Log.v("alerts", "I'm running... CHECKING COINS BRO!")
    // One CoinAlertJob serves every stored ID. An empty set still creates the job but checks
    // nothing.
    coinNotificationDB.getCoins().subscribe (
        {notificationCoins ->
          val alertJob = CoinAlertJob(context)
          for(coinName in notificationCoins.coinIDs) {
            alertJob.checkCoin(coinName)
          }
        },
        { throwable ->
          onError(throwable)
        }
    )
  }

  fun deleteCoin(coinId: String): Completable {
    Log.v("omReceive", "checkCoins delete: $coinId")
    return coinNotificationDB.deleteCoin(coinId)
  }

  fun initialise(coinIds: ArrayList<String>): Completable {
    Log.v("omReceive", "checkCoins initialise: $coinIds")
    return coinNotificationDB.initializeCoins(coinIds)
  }


}
