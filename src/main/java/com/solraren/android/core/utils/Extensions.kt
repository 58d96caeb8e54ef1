/*
 * Small helpers: stack traces as text, JSON lookups that give null instead of throwing, and a
 * class-name check up a view's class chain.
 */
package com.solraren.android.core.utils

import android.view.View
import java.io.PrintWriter
import java.io.StringWriter
import org.json.JSONObject

fun Throwable.convertStackTraceToString(): String {
    val writer = StringWriter()
    printStackTrace(PrintWriter(writer))
    return writer.toString()
}

/**
 * Null unless the stored value is a Number, so the string "5" gives null while 5.9 gives 5.
 */
fun JSONObject.getIntOrNull(key: String): Int? = if (has(key)) optInt(key).takeIf { opt(key) is Number } else null

fun JSONObject.getJSONObjectOrNull(key: String): JSONObject? = optJSONObject(key)

/**
 * Null when missing or JSON null; other values come back as text, e.g. 5 gives "5".
 */
fun JSONObject.getStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)

fun Int.oneOf(vararg values: Int): Boolean = values.contains(this)

fun <T> List<T>.reversedList(): List<T> = asReversed()

/**
 * True when this view's class or one of its superclasses has the given simple name.
 */
fun View.isDerivedInstanceOf(simpleName: String): Boolean {
    var type: Class<*>? = javaClass
    while (type != null) {
        if (type.simpleName == simpleName) return true
        type = type.superclass
    }
    return false
}
