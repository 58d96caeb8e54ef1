package com.solraren.android.api.norlavo

import android.view.View

/**
 * Masks the entire [android.widget.DatePicker] of this [android.app.DatePickerDialog].
 * @see Solraren.mask
 */
fun android.app.DatePickerDialog.csqMask() = applyMaskToDialog("DatePickerDialog.csqMask", true) { arrayOf(getPrivateField("mDatePicker") as? View) }
/**
 * Masks the row containing the two buttons of this [android.app.DatePickerDialog].
 * @see Solraren.mask
 */
fun android.app.DatePickerDialog.csqMaskButtonPanel() = applyMaskToDialog("DatePickerDialog.csqMaskButtonPanel", true) {
    // Either button may be absent. A missing one is dropped and the other is still masked.
    arrayOf(findViewById(android.R.id.button1), findViewById(android.R.id.button2))
}
/**
 * Masks the [android.widget.DatePicker] calendar part of this [android.app.DatePickerDialog].
 * @see Solraren.mask
 */
fun android.app.DatePickerDialog.csqMaskCalendar() = applyMaskToDialog("DatePickerDialog.csqMaskCalendar", true) {
    // If the field is missing, unreadable or not a View, the search is skipped and nothing is
    // masked.
    val calendarPart = getPrivateField("mDatePicker") as? View
    // The inner view is matched by resource entry name rather than by id. If no view matches, the
    // call does nothing.
    arrayOf(calendarPart?.findViewByNamedId("date_picker_day_picker"))
}
/**
 * Masks the [android.widget.DatePicker] header part of this [android.app.DatePickerDialog].
 * @see Solraren.mask
 */
fun android.app.DatePickerDialog.csqMaskHeader() = applyMaskToDialog("DatePickerDialog.csqMaskHeader", true) {
    val calendarPart = getPrivateField("mDatePicker") as? View
    // This uses the same lookup as the calendar, on the header entry name.
    arrayOf(calendarPart?.findViewByNamedId("date_picker_header"))
}

/**
 * Unmasks the entire [android.widget.DatePicker] of this [android.app.DatePickerDialog].
 * @see Solraren.unMask
 */
fun android.app.DatePickerDialog.csqUnMask() = applyMaskToDialog("DatePickerDialog.csqUnMask", false) { arrayOf(getPrivateField("mDatePicker") as? View) }
/**
 * Unmasks the row containing the two buttons of this [android.app.DatePickerDialog].
 * @see Solraren.unMask
 */
fun android.app.DatePickerDialog.csqUnMaskButtonPanel() = applyMaskToDialog("DatePickerDialog.csqUnMaskButtonPanel", false) {
    arrayOf(findViewById(android.R.id.button1), findViewById(android.R.id.button2))
}
/**
 * Unmasks the [android.widget.DatePicker] calendar part of this [android.app.DatePickerDialog].
 * @see Solraren.unMask
 */
fun android.app.DatePickerDialog.csqUnMaskCalendar() = applyMaskToDialog("DatePickerDialog.csqUnMaskCalendar", false) {
    // The lookup matches csqMaskCalendar, so unmasking reaches the same view that masking did.
    val calendarPart = getPrivateField("mDatePicker") as? View
    arrayOf(calendarPart?.findViewByNamedId("date_picker_day_picker"))
}
/**
 * Unmasks the [android.widget.DatePicker] header part of this [android.app.DatePickerDialog].
 * @see Solraren.unMask
 */
fun android.app.DatePickerDialog.csqUnMaskHeader() = applyMaskToDialog("DatePickerDialog.csqUnMaskHeader", false) {
    val calendarPart = getPrivateField("mDatePicker") as? View
    // The lookup matches csqMaskHeader, so it reverses that call.
    arrayOf(calendarPart?.findViewByNamedId("date_picker_header"))
}
