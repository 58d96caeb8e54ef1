package com.solraren.android.survey.bottomsheet

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.survey.R
import com.solraren.android.survey.bridge.SurveyLayoutListener

/**
 * Dialog that shows the given view at the bottom of a transparent, full width window.
 *
 * A [draggableContainer] [FrameLayout] is added to the given layout. The content slides in
 * when the dialog is created and slides out when it is dismissed.
 *
 * A layout change event with zero height dismisses the dialog entirely.
 */
internal class CSQSurveyBottomSheetDialog(context: Context) : Dialog(context), SurveyLayoutListener {
    private val logger = Logger("CustomBottomSheetDialog")
    private lateinit var draggableContainer: FrameLayout
    private lateinit var rootView: ViewGroup

    override fun onLayoutChange(width: Float, height: Float) {
        // Only an exact zero height dismisses. Any positive height keeps the dialog open.
        if (height == 0f) {
            logger.d("Survey layout change: height is zero, dismissing survey")
            dismiss()
        }
    }

    private fun setupBottomSheet() {
        draggableContainer = FrameLayout(context)

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            0
        )
        draggableContainer.layoutParams = params

        rootView.addView(draggableContainer)

        val slideIn = AnimationUtils.loadAnimation(context, R.anim.solraren_slide_in_bottom)
        // The animation runs on rootView, so all the content slides in, not only the added
        // container.
        rootView.startAnimation(slideIn)
    }

    override fun dismiss() {
        logger.d("Dismissing survey")
        // If the dialog was never created there is no view to animate. The listener calls the
        // superclass dismiss once the slide-out ends.
        if (::rootView.isInitialized) {
            val slideOut = AnimationUtils.loadAnimation(context, R.anim.solraren_slide_out_bottom)
            slideOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    super@CSQSurveyBottomSheetDialog.dismiss()
                }
            })
            rootView.startAnimation(slideOut)
        } else {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The superclass method is called because the override here does not attach the view.
        super.setContentView(rootView)
        // Transparent, full width window anchored at the bottom
        window?.let { window ->
            // Set window layout parameters
            window.setGravity(Gravity.BOTTOM)
            // Wrapping the height keeps the window only as tall as its content. The transparent
            // background leaves only that content visible.
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setupBottomSheet()
    }

    /**
     * This only stores the view. It must run before the dialog is created, because onCreate reads
     * rootView and throws if it is unset.
     */
    override fun setContentView(view: View) {
        rootView = view as ViewGroup
    }
}
