package com.solraren.android.internal.features.initialize

/** The initializer's configuration state under its R8 name: a() records that the configuration was retrieved. */
object c_2 {
    @Volatile
    @JvmStatic
    var configurationRetrieved = false
        private set

    @JvmStatic
    fun a() {
        configurationRetrieved = true
    }
}
