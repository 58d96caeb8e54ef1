/*
 * Checks URL masking patterns by rewriting each into a regex and compiling it, stopping with false
 * at the first one that fails; an empty list passes.
 */
package com.solraren.android.error.analysis.apierror

import com.solraren.android.core.features.logging.Logger

import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

internal object UrlMaskValidator {
    private val logger = Logger("UrlMaskValidator")

    fun validateUrlMaskingPatterns(patterns: List<String>): Boolean {
        for (urlPattern in patterns) {
            // Each template match becomes a group capturing one path segment without '/' or '?'.
            val regexPattern: String = UrlMasker.TEMPLATE_MATCHER.replace(urlPattern, "/([^/?]+)")
            try {
                Pattern.compile(regexPattern)
            } catch (exception: PatternSyntaxException) {
                logger.p(
                    "Error setting URL masking patterns! Pattern is invalid: " + urlPattern +
                        ". Please don't use special characters from this list: " + UrlMasker.SPECIAL_CHARACTERS
                )
                logger.d(exception, exception.message)
                return false
            }
        }
        return true
    }
}
