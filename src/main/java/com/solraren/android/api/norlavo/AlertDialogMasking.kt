package com.solraren.android.api.norlavo

import androidx.appcompat.R

/**
 * Masks the entire panel of this [androidx.appcompat.app.AlertDialog].
 * @see Solraren.mask
 */
fun androidx.appcompat.app.AlertDialog.csqMask() =
    applyMaskToDialog("AlertDialog.csqMask", true) { arrayOf(findViewById(R.id.parentPanel)) }
/**
 * Masks the message of this [androidx.appcompat.app.AlertDialog].
 * @see Solraren.mask
 */
fun androidx.appcompat.app.AlertDialog.csqMaskMessage() =
    applyMaskToDialog("AlertDialog.csqMaskMessage", true) { arrayOf(findViewById(android.R.id.message)) }

/**
 * Masks the negative button of this [androidx.appcompat.app.AlertDialog].
 * @see Solraren.mask
 */
fun androidx.appcompat.app.AlertDialog.csqMaskNegativeButton() =
    applyMaskToDialog("AlertDialog.csqMaskNegativeButton", true) { arrayOf(findViewById(android.R.id.button2)) }

/**
 * Masks the positive button of this [androidx.appcompat.app.AlertDialog].
 *
 * @see Solraren.mask
 */
fun androidx.appcompat.app.AlertDialog.csqMaskPositiveButton() =
    applyMaskToDialog("AlertDialog.csqMaskPositiveButton", true) { arrayOf(findViewById(android.R.id.button1)) }

/**
 * Masks the title of this [androidx.appcompat.app.AlertDialog].
 * @see Solraren.mask
 */
fun androidx.appcompat.app.AlertDialog.csqMaskTitle() =
    applyMaskToDialog("AlertDialog.csqMaskTitle", true) { arrayOf(findViewById(R.id.alertTitle)) }

/**
 * Unmasks the entire content of the this [androidx.appcompat.app.AlertDialog].
 * @see Solraren.unMask
 */
fun androidx.appcompat.app.AlertDialog.csqUnMask() =
    applyMaskToDialog("AlertDialog.csqUnMask", false) { arrayOf(findViewById(R.id.parentPanel)) }

/**
 * Unmasks the message of this [androidx.appcompat.app.AlertDialog].
 * @see Solraren.unMask
 */
fun androidx.appcompat.app.AlertDialog.csqUnMaskMessage() =
    applyMaskToDialog("AlertDialog.csqUnMaskMessage", false) { arrayOf(findViewById(android.R.id.message)) }

/**
 * Unmasks the negative button of this [androidx.appcompat.app.AlertDialog].
 * @see Solraren.unMask
 */
fun androidx.appcompat.app.AlertDialog.csqUnMaskNegativeButton() =
    applyMaskToDialog("AlertDialog.csqUnMaskNegativeButton", false) { arrayOf(findViewById(android.R.id.button2)) }

/**
 * Unmasks the positive button of this [androidx.appcompat.app.AlertDialog].
 *
 * @see Solraren.unMask
 */
fun androidx.appcompat.app.AlertDialog.csqUnMaskPositiveButton() =
    applyMaskToDialog("AlertDialog.csqUnMaskPositiveButton", false) { arrayOf(findViewById(android.R.id.button1)) }

/**
 * Unmasks the title of this [androidx.appcompat.app.AlertDialog].
 * @see Solraren.unMask
 */
fun androidx.appcompat.app.AlertDialog.csqUnMaskTitle() =
    applyMaskToDialog("AlertDialog.csqUnMaskTitle", false) { arrayOf(findViewById(R.id.alertTitle)) }
