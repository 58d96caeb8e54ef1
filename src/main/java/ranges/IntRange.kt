package ranges

/** The standard library's int range under the name ToolBox's range helper takes. */
typealias IntRange = kotlin.ranges.IntRange
