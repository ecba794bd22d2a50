/*
 * Stores one object as a JSON file in the app's private files directory, named from className.
 * read parses the file via AppJson using className, and save overwrites it with a serialized
 * CoinsNotifications. Neither signals an error: read falls back to defaultValue and save completes
 * anyway. Only save is moved onto the db scheduler.
 */
package com.galravia.app.ui.main_features.alerts

import android.content.Context
import com.galravia.app.AppApplication
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import org.bridanix.AppSchedulers
import org.bridanix.data.AppJson
import java.io.File

class JSonDatabase<T : Any> (
    private val className: String,
    private val context : Context = AppApplication.getInstance(),
    private val appSchedulers : AppSchedulers = AppSchedulers(),
    private var appJson : AppJson
                       = AppJson(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())

) {

    companion object {
        private const val JSON_FILE = "json_file_"
    }

    /**
     * A missing or unreadable file, or any parse exception, emits defaultValue instead of an error.
     */
    fun read(defaultValue: T): Single<T> =
        Single.create { emitter ->
            try {
                // Points at the same file that openFileOutput in save writes, since both use
                // filesDir and getJsonFileName.
                val file = File(context.filesDir, getJsonFileName())
                val o = appJson.fromJson(file.readText(), className)
                // A null parse result also yields defaultValue. The cast is unchecked, so a value
                // of another type is not caught here.
                @Suppress("UNCHECKED_CAST") emitter.onSuccess(o as T? ?: defaultValue)
            } catch (e: Exception) {
                emitter.onSuccess(defaultValue)
            }
        }

    private fun getJsonFileName(): String {
        // e.g. className com.galravia.app.ui.main_features.alerts.CoinsNotifications gives
        // json_file_com_galravia_app_ui_main_features_alerts_CoinsNotifications.
        return JSON_FILE + className.replace(".", "_")
    }

    fun save(coinsNotifications: CoinsNotifications): Completable =
        Completable.create { emitter ->
            try {
                val json = appJson.toJson(coinsNotifications)
                // MODE_PRIVATE replaces the whole file rather than appending, and use closes the
                // stream even if write throws.
                context.openFileOutput(getJsonFileName(), Context.MODE_PRIVATE)
                    .use { it.write(json.toByteArray()) }
                emitter.onComplete()
            } catch (e: Exception) {
                // write failures are ignored
                emitter.onComplete()
            }
        }.subscribeOn(appSchedulers.db())
}
