package com.solraren.android.api.csq

/**
 * [runUnsafe] runs a piece of code blindly and make it swallow throwables without crashing the calling app.
 * [ThreadDeath] is always rethrown.
 */
internal inline fun <T> runUnsafe(block: () -> T): UnsafeRunResult {
    // Because this is inline, a return inside block exits the caller directly, and no result is
    // produced.
    return try {
        block()
        return UnsafeRunSuccess
    } catch (td: ThreadDeath) {
        throw td
    } catch (e: Throwable) {
        // Nothing about the throwable is logged or kept.
        UnsafeRunFailure
    }
}
