/*
 * Kotlin extension shortcuts that forward a View to CSQ.
 */
package com.solraren

import android.view.View

fun View.csqIgnoreInteractions() = CSQ.ignoreInteractions(this)
fun View.csqMaskContents(set: Boolean) = if (set) CSQ.mask(this) else CSQ.unmask(this)
