/*
 * Failure result: onFailure runs its callback at once, then returns itself.
 */
package com.solraren.android.api.csq

internal object UnsafeRunFailure : UnsafeRunResult() {
    override fun onFailure(callback: () -> Unit): UnsafeRunResult {
        callback()
        return this
    }
}
