package com.solraren.android.core.utils

/**
 * A dotted version such as "4.44.0", pooled because the matchers parse one on every check.
 */
class Version private constructor() {
    private val parts = ArrayList<Int>(4)

    /**
     * Compares part by part, a missing part counting as 0. The operator names the check the
     * caller makes; the order itself is the same for each.
     */
    fun compareTo(other: Version, operator: RangeOperator): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    companion object {
        private val pool = ObjectPool<Version>(VersionCreator())

        @JvmStatic
        fun newInstance(): Version = Version()

        /**
         * Non-numeric parts count as 0.
         */
        @JvmStatic
        fun from(text: String): Version = pool.obtain().apply {
            parts.clear()
            text.trim().split('.').forEach { parts.add(it.trim().toIntOrNull() ?: 0) }
        }

        @JvmStatic
        fun recycle(version: Version) = pool.recycle(version)
    }
}
