package com.solraren.android.core.system

/**
 * The network the device is on, as the SDK reports it.
 */
enum class ConnectionType {
    WIFI,
    CELLULAR,
    ETHERNET,
    OFFLINE,
    CONNECTIVITY_ERROR,
}
