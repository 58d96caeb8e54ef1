/*
 * Describes a one-button explanation dialog as resource ids and shows it. show builds the views
 * and displays an empty dialog; bind then fills in the texts, the icon and the click action from a
 * DialogConfig. bind does nothing before show, since it takes its context from the dialog.
 */
package com.solraren.android.analytics.internal.features.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal sealed class DialogText {
    class DialogTextResource(@StringRes val resId: Int) : DialogText()
}

internal sealed class DialogIcon {
    class DialogIconResource(@DrawableRes val resId: Int) : DialogIcon()
}

internal class DialogButton(@StringRes val text: Int, val action: () -> Unit)

internal class DialogConfig(
    val title: DialogText,
    val description: DialogText,
    val icon: DialogIcon,
    val button: DialogButton,
)

/**
 * A small dialog that explains a step to the user: icon, title, text and one button.
 */
internal class ExplanationDialog {
    private var dialog: Dialog? = null
    private var title: TextView? = null
    private var description: TextView? = null
    private var icon: ImageView? = null
    private var button: Button? = null

    fun show(activity: Activity, owner: Any) {
        title = TextView(activity)
        description = TextView(activity)
        icon = ImageView(activity)
        button = Button(activity)
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The icon, title, description and button appear on screen in this order, top to
            // bottom.
            listOf(icon, title, description, button).forEach { addView(it) }
        }
        dialog = Dialog(activity).apply {
            setContentView(content)
            show()
        }
    }

    /**
     * Fills the dialog with what the config says.
     */
    fun bind(config: DialogConfig) {
        val context = dialog?.context ?: return
        // Each sealed type has a single subclass, so these casts hold for every config.
        title?.text = (config.title as DialogText.DialogTextResource).let { context.getString(it.resId) }
        description?.text = (config.description as DialogText.DialogTextResource).let { context.getString(it.resId) }
        icon?.setImageResource((config.icon as DialogIcon.DialogIconResource).resId)
        button?.text = context.getString(config.button.text)
        // A click only runs the config's action; closing the dialog is left to that action or to
        // dismiss.
        button?.setOnClickListener { config.button.action() }
    }

    /**
     * False before show and after dismissal.
     */
    val isShowing: Boolean get() = dialog?.isShowing == true

    fun dismiss() {
        dialog?.dismiss()
    }
}
