package com.solraren.android.core.utils

import android.os.SystemClock

/**
 * The wall clock, as an object that can be handed in.
 */
open class SystemInstantiable {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()
}

/**
 * The time since boot, as an object that can be handed in.
 */
open class SystemClockInstantiable {
    open fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
