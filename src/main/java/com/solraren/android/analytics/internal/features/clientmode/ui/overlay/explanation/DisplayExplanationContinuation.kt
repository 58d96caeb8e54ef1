/*
 * Shows a new ExplanationDialog over the held activity, stores it on the layout manager and sends
 * the dialog's title, message, icon and button to dialogConfigListener. The button's action reads
 * explanationDialog through DismissDialogAction, so it closes whichever dialog is stored when it
 * is clicked.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.explanation

import com.solraren.android.R
import com.solraren.android.analytics.internal.features.dialog.DialogButton
import com.solraren.android.analytics.internal.features.dialog.DialogConfig
import com.solraren.android.analytics.internal.features.dialog.DialogIcon
import com.solraren.android.analytics.internal.features.dialog.DialogText
import com.solraren.android.analytics.internal.features.dialog.ExplanationDialog

internal suspend fun LongSnapshotExplanationLayoutManager.displayExplanation() {
    val dialog = ExplanationDialog()
    // If the activity reference has been cleared, the dialog is not shown but is still stored and
    // configured.
    activityHolder.activityReference.get()?.let { activity ->
        dialog.show(activity, this)
    }
    this.explanationDialog = dialog
    dialogConfigListener?.invoke(
        DialogConfig(
            title = DialogText.DialogTextResource(R.string.solraren_snapshot_explanation_title),
            description = DialogText.DialogTextResource(R.string.solraren_snapshot_explanation_message),
            icon = DialogIcon.DialogIconResource(R.drawable.solraren_swipe_up),
            button = DialogButton(
                R.string.solraren_snapshot_explanation_button,
                DismissDialogAction(this)
            )
        )
    )
}
