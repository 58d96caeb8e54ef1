/*
 * Adds extension functions to the platform DatePickerDialog that forward the receiver to top-level
 * functions in com.solraren.android.api.norlavo. They cover the whole dialog, its calendar, its
 * header or its button panel. Each mask extension has an unmask counterpart, and none of them
 * holds state.
 */
package com.solraren.api.norlavo

import android.app.DatePickerDialog

/**
 * The extension forwards the dialog to the same-named function in
 * com.solraren.android.api.norlavo, as each part-specific variant below does.
 */
fun DatePickerDialog.csqMask() {
    com.solraren.android.api.norlavo.csqMask(this)
}

fun DatePickerDialog.csqMaskCalendar() {
    com.solraren.android.api.norlavo.csqMaskCalendar(this)
}

fun DatePickerDialog.csqMaskHeader() {
    com.solraren.android.api.norlavo.csqMaskHeader(this)
}

fun DatePickerDialog.csqMaskButtonPanel() {
    com.solraren.android.api.norlavo.csqMaskButtonPanel(this)
}

/**
 * Unmask extensions keep the csqUnmask spelling but call csqUnMask targets.
 */
fun DatePickerDialog.csqUnmask() {
    com.solraren.android.api.norlavo.csqUnMask(this)
}

fun DatePickerDialog.csqUnmaskCalendar() {
    com.solraren.android.api.norlavo.csqUnMaskCalendar(this)
}

fun DatePickerDialog.csqUnmaskHeader() {
    com.solraren.android.api.norlavo.csqUnMaskHeader(this)
}

fun DatePickerDialog.csqUnmaskButtonPanel() {
    com.solraren.android.api.norlavo.csqUnMaskButtonPanel(this)
}
