/*
 * Forwards each masking and unmasking extension of DatePickerDialog, TimePickerDialog and the
 * AppCompat AlertDialog to a top-level function that takes the dialog as its argument and returns
 * what the extension returns. The names repeat across dialog types, so a call such as
 * csqMask(dialog) picks its overload by the argument's static type at compile time; nothing else
 * happens here.
 */
package com.solraren.android.api.norlavo

import android.app.DatePickerDialog
import android.app.TimePickerDialog

// The dialog masking calls in the form the public CSQ wrappers (com.solraren.api.norlavo) call them: the dialog as argument.

fun csqMask(dialog: DatePickerDialog) = dialog.csqMask()
/**
 * Each part of the dialog has a mask call here and a matching unmask call below under the same
 * suffix.
 */
fun csqMaskButtonPanel(dialog: DatePickerDialog) = dialog.csqMaskButtonPanel()
fun csqMaskCalendar(dialog: DatePickerDialog) = dialog.csqMaskCalendar()
fun csqMaskHeader(dialog: DatePickerDialog) = dialog.csqMaskHeader()
fun csqUnMask(dialog: DatePickerDialog) = dialog.csqUnMask()
fun csqUnMaskButtonPanel(dialog: DatePickerDialog) = dialog.csqUnMaskButtonPanel()
fun csqUnMaskCalendar(dialog: DatePickerDialog) = dialog.csqUnMaskCalendar()
fun csqUnMaskHeader(dialog: DatePickerDialog) = dialog.csqUnMaskHeader()

/**
 * The time picker set has no calendar part; it has input-mode and radial-picker parts instead.
 */
fun csqMask(dialog: TimePickerDialog) = dialog.csqMask()
fun csqMaskButtonPanel(dialog: TimePickerDialog) = dialog.csqMaskButtonPanel()
fun csqMaskHeader(dialog: TimePickerDialog) = dialog.csqMaskHeader()
fun csqMaskInputMode(dialog: TimePickerDialog) = dialog.csqMaskInputMode()
fun csqMaskRadialPicker(dialog: TimePickerDialog) = dialog.csqMaskRadialPicker()
fun csqUnMask(dialog: TimePickerDialog) = dialog.csqUnMask()
fun csqUnMaskButtonPanel(dialog: TimePickerDialog) = dialog.csqUnMaskButtonPanel()
fun csqUnMaskHeader(dialog: TimePickerDialog) = dialog.csqUnMaskHeader()
fun csqUnMaskInputMode(dialog: TimePickerDialog) = dialog.csqUnMaskInputMode()
fun csqUnMaskRadialPicker(dialog: TimePickerDialog) = dialog.csqUnMaskRadialPicker()

/**
 * The full androidx name ties these overloads to the AppCompat dialog, so an
 * android.app.AlertDialog matches none of them.
 */
fun csqMask(dialog: androidx.appcompat.app.AlertDialog) = dialog.csqMask()
fun csqMaskTitle(dialog: androidx.appcompat.app.AlertDialog) = dialog.csqMaskTitle()
fun csqMaskMessage(dialog: androidx.appcompat.app.AlertDialog) = dialog.csqMaskMessage()
fun csqMaskNegativeButton(dialog: androidx.appcompat.app.AlertDialog) = dialog.csqMaskNegativeButton()
fun csqMaskPositiveButton(dialog: androidx.appcompat.app.AlertDialog) = dialog.csqMaskPositiveButton()
fun csqUnMask(dialog: androidx.appcompat.app.AlertDialog) = dialog.csqUnMask()
fun csqUnMaskTitle(dialog: androidx.appcompat.app.AlertDialog) = dialog.csqUnMaskTitle()
fun csqUnMaskMessage(dialog: androidx.appcompat.app.AlertDialog) = dialog.csqUnMaskMessage()
fun csqUnMaskNegativeButton(dialog: androidx.appcompat.app.AlertDialog) = dialog.csqUnMaskNegativeButton()
fun csqUnMaskPositiveButton(dialog: androidx.appcompat.app.AlertDialog) = dialog.csqUnMaskPositiveButton()
