package com.solraren.android.api.norlavo

import android.view.View

/**
 * Masks the entire [android.widget.TimePicker] of this [android.app.TimePickerDialog].
 * @see Solraren.mask
 */
fun android.app.TimePickerDialog.csqMask() = applyMaskToDialog("TimePickerDialog.csqMask", true) { arrayOf(getPrivateField("mTimePicker") as? View) }
/**
 * Masks the row containing the two buttons of this [android.app.TimePickerDialog].
 * @see Solraren.mask
 */
fun android.app.TimePickerDialog.csqMaskButtonPanel() = applyMaskToDialog("TimePickerDialog.csqMaskButtonPanel", true) {
    // The mode toggle is treated as part of the button row, so it is masked together with the two
    // buttons. If the picker cannot be read, only the buttons are masked.
    arrayOf(findViewById(android.R.id.button1), findViewById(android.R.id.button2), (getPrivateField("mTimePicker") as? View)?.findViewByNamedId("toggle_mode"))
}
/**
 * Masks the header part of the [android.widget.TimePicker] of this [android.app.TimePickerDialog].
 * @see Solraren.mask
 */
fun android.app.TimePickerDialog.csqMaskHeader() = applyMaskToDialog("TimePickerDialog.csqMaskHeader", true) {
    // The picker is read once and reused for both header searches.
    val timePicker = getPrivateField("mTimePicker") as? View
    // Both header names are searched. Any that is not in the hierarchy is dropped, so masking
    // still applies to whichever is found.
    arrayOf(
        timePicker?.findViewByNamedId("time_header"),
        timePicker?.findViewByNamedId("input_header")
    )
}

/**
 * Masks the input mode [android.widget.TimePicker] of this [android.app.TimePickerDialog].
 * @see Solraren.mask
 */
fun android.app.TimePickerDialog.csqMaskInputMode() = applyMaskToDialog("TimePickerDialog.csqMaskInputMode", true) {
    // If the picker has no view with this entry name, the array holds only null and nothing is
    // masked.
    arrayOf(
        (getPrivateField("mTimePicker") as? View)?.findViewByNamedId("input_mode")
    )
}
/**
 * Masks the radial mode [android.widget.TimePicker] of this [android.app.TimePickerDialog].
 * @see Solraren.mask
 */
fun android.app.TimePickerDialog.csqMaskRadialPicker() = applyMaskToDialog("TimePickerDialog.csqMaskRadialPicker", true) {
    // The radial picker is matched by entry name. A missing field or no match leaves everything
    // unmasked.
    arrayOf(
        (getPrivateField("mTimePicker") as? View)?.findViewByNamedId("radial_picker")
    )
}
/**
 * UnMasks the entire [android.widget.TimePicker] of this [android.app.TimePickerDialog].
 * @see Solraren.unMask
 */
fun android.app.TimePickerDialog.csqUnMask() = applyMaskToDialog("TimePickerDialog.csqUnMask", false) { arrayOf(getPrivateField("mTimePicker") as? View) }
/**
 * UnMasks the row containing the two buttons of this [android.app.TimePickerDialog].
 * @see Solraren.unMask
 */
fun android.app.TimePickerDialog.csqUnMaskButtonPanel() = applyMaskToDialog("TimePickerDialog.csqUnMaskButtonPanel", false) {
    // The same three views as csqMaskButtonPanel are listed here, so this call undoes it,
    // including the mode toggle.
    arrayOf(
        findViewById(android.R.id.button1),
        findViewById(android.R.id.button2),
        (getPrivateField("mTimePicker") as? View)?.findViewByNamedId("toggle_mode")
    )
}
/**
 * UnMasks the header part of the [android.widget.TimePicker] of this [android.app.TimePickerDialog].
 * @see Solraren.unMask
 */
fun android.app.TimePickerDialog.csqUnMaskHeader() = applyMaskToDialog("TimePickerDialog.csqUnMaskHeader", false) {
    val timePicker = getPrivateField("mTimePicker") as? View
    // Both headers are listed, matching csqMaskHeader, so neither stays masked after unmasking.
    arrayOf(
        timePicker?.findViewByNamedId("time_header"),
        timePicker?.findViewByNamedId("input_header")
    )
}

/**
 * UnMasks the input mode [android.widget.TimePicker] of this [android.app.TimePickerDialog].
 * @see Solraren.unMask
 */
fun android.app.TimePickerDialog.csqUnMaskInputMode() = applyMaskToDialog("TimePickerDialog.csqUnMaskInputMode", false) {
    arrayOf(
        (getPrivateField("mTimePicker") as? View)?.findViewByNamedId("input_mode")
    )
}
/**
 * UnMasks the radial mode [android.widget.TimePicker] of this [android.app.TimePickerDialog].
 * @see Solraren.unMask
 */
fun android.app.TimePickerDialog.csqUnMaskRadialPicker() = applyMaskToDialog("TimePickerDialog.csqUnMaskRadialPicker", false) {
    arrayOf(
        (getPrivateField("mTimePicker") as? View)?.findViewByNamedId("radial_picker")
    )
}
