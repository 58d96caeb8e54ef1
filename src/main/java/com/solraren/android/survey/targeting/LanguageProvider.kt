/*
 * Reports the device's current default locale language code, read fresh on each access.
 */
package com.solraren.android.survey.targeting

import java.util.Locale

class LanguageProvider {

    val language: String
        get() = Locale.getDefault().language
}
