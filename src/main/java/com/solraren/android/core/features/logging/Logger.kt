package com.solraren.android.core.features.logging

import android.util.Log

/**
 * The SDK's log: debug, info and warning lines go to logcat under "Solraren/<tag>"; [p] prints a
 * public message that the app developer always sees.
 */
class Logger @JvmOverloads constructor(tag: String = "") {
    private val tag = if (tag.isEmpty()) "Solraren" else "Solraren/$tag"

    fun d(message: String?) { Log.d(tag, message.orEmpty()) }
    fun i(message: String?) { Log.i(tag, message.orEmpty()) }
    fun w(message: String?) { Log.w(tag, message.orEmpty()) }
    fun e(message: String?) { Log.e(tag, message.orEmpty()) }
    fun p(message: String?) { Log.println(Log.ASSERT, "Solraren", message.orEmpty()) }

    fun d(throwable: Throwable?, message: String?) { Log.d(tag, message.orEmpty(), throwable) }
    fun w(throwable: Throwable?, message: String?) { Log.w(tag, message.orEmpty(), throwable) }
    fun e(throwable: Throwable?, message: String?) { Log.e(tag, message.orEmpty(), throwable) }
}
