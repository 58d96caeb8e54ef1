/*
 * Checks a dotted version against a dotted pattern, part by part at the same index. Each pattern
 * part is loaded into a pooled NumberWithPattern and returned to the pool afterwards.
 */
package com.solraren.android.core.utils

/**
 * One part of a version pattern: a number, or the wildcard "*" that matches any rest.
 */
class NumberWithPattern private constructor() {
    var isWildcard = false
        private set
    var text = ""
        private set

    /**
     * Overwrites all state so a pooled object carries nothing from its last use; returns itself
     * for chaining.
     */
    fun set(part: String): NumberWithPattern {
        text = part.trim()
        isWildcard = text == "*"
        return this
    }

    /**
     * Compares trimmed text, so "04" does not match "4".
     */
    fun matches(part: String?): Boolean = isWildcard || (part != null && text == part.trim())

    companion object {
        @JvmStatic
        fun newInstance(): NumberWithPattern = NumberWithPattern()
    }
}

/**
 * Matches a version against a pattern such as "4.44.0" or "4.*".
 */
object PatternMatcher {
    private val pool = ObjectPool<NumberWithPattern>(NumberWithPatternCreator())

    @JvmStatic
    fun match(pattern: String, version: String): Boolean {
        val patternParts = pattern.trim().split('.')
        val versionParts = version.trim().split('.')
        patternParts.forEachIndexed { index, part ->
            val number = pool.obtain().set(part)
            try {
                if (number.isWildcard) return true
                if (!number.matches(versionParts.getOrNull(index))) return false
            } finally {
                pool.recycle(number)
            }
        }
        // "4.44" against "4.44.0" matches every pattern part but fails here on length. "4.*"
        // returns true earlier.
        return patternParts.size == versionParts.size
    }
}
