/*
 * Decides whether a version satisfies a pattern. "**" matches everything, an "&&" list needs every
 * range and an "||" list needs at least one. A lone comparison goes to SingleRangeMatcher and
 * anything else goes to PatternMatcher.
 */
package com.solraren.android.core.utils

internal object VersionMatcher {

    @JvmStatic
    fun match(pattern: String, version: String): Boolean {
        return if (pattern == "**") {
            true
        } else if (pattern.contains("&&")) {
            val ranges = pattern.split("&&")
                .map { it.trim() }
            if (ranges.isEmpty()) return true
            ranges.all { SingleRangeMatcher.match(it, version) }
        } else if (pattern.contains("||")) {
            val ranges = pattern.split("||")
                .map { it.trim() }

            ranges.any { SingleRangeMatcher.match(it, version) }
        } else if (pattern.contains(">") || pattern.contains("<")) {
            SingleRangeMatcher.match(pattern, version)
        } else {
            PatternMatcher.match(pattern, version)
        }
    }
}
