/*
 * Success result: onFailure ignores its callback and returns itself.
 */
package com.solraren.android.api.csq

internal object UnsafeRunSuccess : UnsafeRunResult() {
    override fun onFailure(callback: () -> Unit): UnsafeRunResult {
        return this
    }
}
