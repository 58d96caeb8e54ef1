/*
 * Pairs the opt-in and tracking flags as a value whose equality and hash both depend on the two
 * fields.
 */
package com.solraren.android.api.bridge.xpf

class SDKState(
    val isOptIn: Boolean,
    val isTracking: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also rejects null, because null's class is null.
        if (javaClass != other?.javaClass) return false
        other as SDKState
        return isOptIn == other.isOptIn && isTracking == other.isTracking
    }

    override fun hashCode(): Int {
        // Example: isOptIn true and isTracking false give 31*1231+1237 = 39398.
        var result = isOptIn.hashCode()
        result = 31 * result + isTracking.hashCode()
        return result
    }
}
