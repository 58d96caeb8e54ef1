package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.explanation

import android.app.Activity
import com.solraren.android.analytics.internal.features.dialog.DialogConfig
import com.solraren.android.analytics.internal.features.dialog.ExplanationDialog
import java.lang.ref.WeakReference

/**
 * Shows the long snapshot's explanation on the resumed activity; the dialog takes its texts from
 * the config handed to [dialogConfigListener].
 */
internal class LongSnapshotExplanationLayoutManager(activity: Activity) {
    class ActivityHolder(val activityReference: WeakReference<Activity>)

    val activityHolder = ActivityHolder(WeakReference(activity))
    var explanationDialog: ExplanationDialog? = null
    var dialogConfigListener: ((DialogConfig) -> Unit)? = { config -> explanationDialog?.bind(config) }
}
