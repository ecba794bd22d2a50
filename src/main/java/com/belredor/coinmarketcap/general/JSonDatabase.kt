/*
 * Stores one object as JSON in the app's private files directory, in a file named from className.
 * read parses it back through AppJson and emits defaultValue when reading or parsing throws; save
 * writes a CoinsNotifications to that same file on the db scheduler.
 */
package com.belredor.coinmarketcap.general

import android.content.Context
import com.belredor.coinmarketcap.AppApplication
import com.belredor.coinmarketcap.alerts.CoinsNotifications
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import org.bridanix.AppSchedulers
import org.bridanix.data.AppJson
import java.io.File

class JSonDatabase<T : Any> constructor(
    private val className: String,
    private val context: Context = AppApplication.getInstance(),
    private val appSchedulers: AppSchedulers = AppSchedulers(),
    private var appJson: AppJson = AppJson(Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build())
) {

    /**
     * Dots become underscores, so className "a.b.Item" maps to the file "json_file_a_b_Item".
     */
    private val jsonFileName: String
        get() = JSON_FILE + className.replace(".", "_")


    fun read(defaultValue: T): Single<T> {
        // There is no subscribeOn here, so the file is read on whichever thread subscribes.
        return Single.create<T> {
            try {
                val jsonString = File(context.filesDir, jsonFileName).readText()
                val data = appJson.fromJson(jsonString, className) as T
                if (data != null) {
                    it.onSuccess(data)
                }
            } catch (e: Exception) {
                // Missing or unreadable file: fall back to the given default
                it.onSuccess(defaultValue)
            }
        }
    }


    fun save(coinsNotifications: CoinsNotifications): Completable {
        return Completable.create {
            try {
                val data = appJson.toJson(coinsNotifications)
                // MODE_PRIVATE replaces any earlier content rather than appending, and use closes
                // the stream even if write throws.
                context.openFileOutput(jsonFileName,Context.MODE_PRIVATE).use{
                    it.write(data.toByteArray())
                }
                // Here it is the emitter again, while inside use it named the output stream.
                it.onComplete()
            } catch (e: Exception) {
                // Write failures are ignored: callers subscribe without an error handler.
                it.onComplete()
            }
        }.subscribeOn(appSchedulers.db())
    }

    companion object {
        private const val JSON_FILE = "json_file_"
    }
}
