/*
 * Hands out RxJava schedulers by kind: the Android main thread, the shared computation pool, and
 * two process-wide executors, one for database work and one for network calls.
 */
package org.bridanix

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

open class AppSchedulers {

    fun mainThread(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    fun network(): Scheduler {
        return NetworkScheduler.instance
    }

    fun db(): Scheduler {
        return DatabaseScheduler.instance
    }

    fun computation(): Scheduler {
        return Schedulers.computation()
    }

    /**
     * A single thread runs every database task, so such tasks execute in submission order, one at
     * a time.
     */
    object DatabaseScheduler {
        // diskIO
        val instance: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    }

    object NetworkScheduler {
        /**
         * A cached pool starts new threads when all are busy and reuses idle ones.
         */
        val instance: Scheduler = Schedulers.from(Executors.newCachedThreadPool())
    }

}
