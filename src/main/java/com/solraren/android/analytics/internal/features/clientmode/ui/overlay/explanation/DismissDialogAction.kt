/*
 * When invoked, dismisses the owner's current explanation dialog, and does nothing if none is set.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.explanation

internal class DismissDialogAction(private val owner: LongSnapshotExplanationLayoutManager) : () -> Unit {
    override fun invoke() {
        owner.explanationDialog?.dismiss()
    }
}
