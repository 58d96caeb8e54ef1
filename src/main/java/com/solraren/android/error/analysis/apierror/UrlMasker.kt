package com.solraren.android.error.analysis.apierror

/**
 * Masks the parts of request URLs that the app's patterns name. A pattern is a URL path in which
 * a ":name" segment stands for any one segment, as in "/users/:id/orders"; that segment is masked.
 */
internal object UrlMasker {
    val TEMPLATE_MATCHER = Regex("/:[^/?]+")
    const val SPECIAL_CHARACTERS = "[ ] ( ) { } \\ ^ $ | ? * + ."
    const val MASK = ":masked"

    @Volatile
    private var patterns: List<Regex> = emptyList()

    fun setPatterns(templates: List<String>) {
        patterns = templates.map { Regex(TEMPLATE_MATCHER.replace(it, "/([^/?]+)")) }
    }

    /**
     * Each segment that a pattern captures becomes ":masked"; other URLs stay as they are.
     */
    fun mask(url: String): String {
        for (pattern in patterns) {
            val match = pattern.find(url) ?: continue
            val builder = StringBuilder(url)
            match.groups.drop(1).filterNotNull().sortedByDescending { it.range.first }.forEach {
                builder.replace(it.range.first, it.range.last + 1, MASK)
            }
            return builder.toString()
        }
        return url
    }
}
