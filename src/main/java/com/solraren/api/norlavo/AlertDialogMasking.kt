/*
 * Adds extension functions to AppCompat AlertDialog that hand the receiver to top-level functions
 * in com.solraren.android.api.norlavo, either for the whole dialog or for its title, message,
 * negative button or positive button. No state is kept here. Every mask extension has a matching
 * unmask extension.
 */
package com.solraren.api.norlavo

import androidx.appcompat.app.AlertDialog

/**
 * The extension passes the receiver unchanged to the same-named function in
 * com.solraren.android.api.norlavo, which takes the dialog as its argument.
 */
fun AlertDialog.csqMask() {
    com.solraren.android.api.norlavo.csqMask(this)
}

fun AlertDialog.csqMaskTitle() {
    com.solraren.android.api.norlavo.csqMaskTitle(this)
}

fun AlertDialog.csqMaskMessage() {
    com.solraren.android.api.norlavo.csqMaskMessage(this)
}

fun AlertDialog.csqMaskNegativeButton() {
    com.solraren.android.api.norlavo.csqMaskNegativeButton(this)
}

fun AlertDialog.csqMaskPositiveButton() {
    com.solraren.android.api.norlavo.csqMaskPositiveButton(this)
}

/**
 * The target is spelled csqUnMask with a capital M, as are all unmask targets below, while the
 * extensions use csqUnmask.
 */
fun AlertDialog.csqUnmask() {
    com.solraren.android.api.norlavo.csqUnMask(this)
}

fun AlertDialog.csqUnmaskTitle() {
    com.solraren.android.api.norlavo.csqUnMaskTitle(this)
}

fun AlertDialog.csqUnmaskMessage() {
    com.solraren.android.api.norlavo.csqUnMaskMessage(this)
}

fun AlertDialog.csqUnmaskNegativeButton() {
    com.solraren.android.api.norlavo.csqUnMaskNegativeButton(this)
}

fun AlertDialog.csqUnmaskPositiveButton() {
    com.solraren.android.api.norlavo.csqUnMaskPositiveButton(this)
}
