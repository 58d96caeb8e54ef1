/*
 * Outcome of runUnsafe; onFailure callbacks run only when the block threw.
 */
package com.solraren.android.api.csq

sealed class UnsafeRunResult {
    abstract fun onFailure(callback: () -> Unit): UnsafeRunResult
}
