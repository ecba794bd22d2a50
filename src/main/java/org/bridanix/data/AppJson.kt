/*
 * Converts objects to and from JSON with Moshi, picking the adapter from the value's runtime class
 * or from a class loaded by name.
 */
package org.bridanix.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.io.IOException

class AppJson(private val moshi: Moshi) {

    fun toJson(value: Any): String {
        @Suppress("UNCHECKED_CAST") val adapter = moshi.adapter<Any>(value::class.java) as JsonAdapter<Any>
        return adapter.toJson(value)
    }

    /**
     * Class.forName throws ClassNotFoundException when no class has that name.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    fun fromJson(json: String, name: String): Any? = moshi.adapter<Any>(Class.forName(name)).fromJson(json)
}
