/*
 * Checks one comparison, such as ">=1.2", against a version string. Both strings are turned into
 * Version objects with Version.from, their comparison result is read against the operator, and
 * both objects are recycled before the boolean is returned. Only the pattern is trimmed.
 */
package com.solraren.android.core.utils

internal object SingleRangeMatcher {
    @JvmStatic
    fun match(patternStr: String, value: String): Boolean {

        val actual = Version.from(value)
        val expected: Version
        val expectedString = patternStr.trim()

        // The two-character operators are tested before their one-character prefixes, because "<="
        // also starts with "<". Anything else, including a bare version or "=1.0", falls to GT
        // after its first character is dropped.
        val operator =
            when {
                expectedString.startsWith("<=") -> {
                    expected = Version.from(expectedString.drop(2))
                    RangeOperator.LTE
                }
                expectedString.startsWith("<") -> {
                    expected = Version.from(expectedString.drop(1))
                    RangeOperator.LT
                }
                expectedString.startsWith(">=") -> {
                    expected = Version.from(expectedString.drop(2))
                    RangeOperator.GTE
                }
                else -> {
                    expected = Version.from(expectedString.drop(1))
                    RangeOperator.GT
                }
            }

        // For example, "<2.0" is true only when compareTo returns a negative value.
        val result =
            when (operator) {
                RangeOperator.LT -> actual.compareTo(expected, operator) < 0
                RangeOperator.LTE -> actual.compareTo(expected, operator) <= 0
                RangeOperator.GT -> actual.compareTo(expected, operator) > 0
                RangeOperator.GTE -> actual.compareTo(expected, operator) >= 0
            }
        // return Version objects back to pool
        Version.recycle(expected)
        Version.recycle(actual)
        return result
    }
}
