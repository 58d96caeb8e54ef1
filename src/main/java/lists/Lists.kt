package lists

/** Kotlin's listOf, as the merged handlers call it: from an array, or from values. */
object ListFactory {
    @JvmStatic @JvmName("ofArray") fun of(values: Array<out Any?>): List<Any?> = listOf(*values)
    @JvmStatic fun of(vararg values: Any?): List<Any?> = listOf(*values)
    @JvmStatic fun listOf(vararg values: Any?): List<Any?> = kotlin.collections.listOf(*values)
}

object Lists {
    @JvmStatic fun ofArray(values: Array<out Any?>): List<Any?> = listOf(*values)
}

/** The one-item list helper of app.util.ResourceUtils. */
typealias SingletonLists = app.util.ResourceUtils
