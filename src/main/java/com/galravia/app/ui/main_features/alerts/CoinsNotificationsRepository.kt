/*
 * Forwards add, delete and initialise calls to CoinNotificationDatabase and logs them. It returns
 * the database's Completables without subscribing, so nothing is written until the caller
 * subscribes. checkCoins does subscribe itself. It reads the stored ids and passes each one to
 * CoinAlertJob.checkCoin.
 */
package com.galravia.app.ui.main_features.alerts

import android.content.Context
import android.util.Log
import com.galravia.app.AppApplication
import com.galravia.lib.core_components.crashlytics.AppCrashlytics
import io.reactivex.Completable

class CoinsNotificationsRepository
    constructor(private val context: Context = AppApplication.getInstance(),
                 private val coinNotificationDB: CoinNotificationDatabase = CoinNotificationDatabase()) {

    fun checkCoins(){

        Log.v("alerts", "I'm running... CHECKING COINS BRO!")
        // read has no subscribeOn, so the file read runs on the thread that calls checkCoins. The
        // subscription is not kept.
        coinNotificationDB.getCoins()
            .subscribe ({ sample ->
                val handler = CoinAlertJob(context)
                sample.coinIDs.forEach { coinId: String ->
                    handler.checkCoin(coinId)
                }
            },{ // error
                onError(it)
            })
    }

    private fun onError(error: Throwable?){
        // Only the cause's message is logged, so an error without a cause logs the text "null".
        AppCrashlytics.log(
            10,
            CoinsNotificationsRepository::class.simpleName,
            "CoinsNotificationRepository error: ${error?.cause?.message}")
    }

    fun addCoin(coinId: String): Completable {
        Log.v("omReceive", "checkCoins add: ${coinId}")
        // Returns a cold Completable, and nothing changes until it is subscribed.
        return coinNotificationDB.addCoin(coinId)
    }

    fun deleteCoin(coinId: String): Completable {
        Log.v("omReceive", "checkCoins delete: ${coinId}")
        return coinNotificationDB.deleteCoin(coinId)
    }

    fun initialise(coinIds: ArrayList<String>): Completable {
        Log.v("omReceive", "checkCoins initialise: ${coinIds}")
        return coinNotificationDB.initializeCoins(coinIds)
    }

    fun addCoins(coinIds: ArrayList<String>): Completable{
        Log.v("omReceive", "checkCoins addCoins: ${coinIds}")
        return coinNotificationDB.addCoins(coinIds)
    }

}
