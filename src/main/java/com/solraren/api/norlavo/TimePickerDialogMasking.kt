/*
 * Adds extension functions to the platform TimePickerDialog that forward the receiver to top-level
 * functions in com.solraren.android.api.norlavo. They cover the whole dialog, the radial picker,
 * the input mode, the header or the button panel. Each mask extension pairs with an unmask
 * extension that calls a csqUnMask target.
 */
package com.solraren.api.norlavo

import android.app.TimePickerDialog

/**
 * The extension forwards the dialog to the same-named function in
 * com.solraren.android.api.norlavo. The radial picker and input mode variants exist
 * only for time pickers.
 */
fun TimePickerDialog.csqMask() {
    com.solraren.android.api.norlavo.csqMask(this)
}

fun TimePickerDialog.csqMaskRadialPicker() {
    com.solraren.android.api.norlavo.csqMaskRadialPicker(this)
}

fun TimePickerDialog.csqMaskInputMode() {
    com.solraren.android.api.norlavo.csqMaskInputMode(this)
}

/**
 * The header and button panel targets share their names with the DatePickerDialog ones, so Kotlin
 * picks the overload from the TimePickerDialog argument type.
 */
fun TimePickerDialog.csqMaskHeader() {
    com.solraren.android.api.norlavo.csqMaskHeader(this)
}

fun TimePickerDialog.csqMaskButtonPanel() {
    com.solraren.android.api.norlavo.csqMaskButtonPanel(this)
}

fun TimePickerDialog.csqUnmask() {
    com.solraren.android.api.norlavo.csqUnMask(this)
}

fun TimePickerDialog.csqUnmaskRadialPicker() {
    com.solraren.android.api.norlavo.csqUnMaskRadialPicker(this)
}

fun TimePickerDialog.csqUnmaskInputMode() {
    com.solraren.android.api.norlavo.csqUnMaskInputMode(this)
}

fun TimePickerDialog.csqUnmaskHeader() {
    com.solraren.android.api.norlavo.csqUnMaskHeader(this)
}

fun TimePickerDialog.csqUnmaskButtonPanel() {
    com.solraren.android.api.norlavo.csqUnMaskButtonPanel(this)
}
