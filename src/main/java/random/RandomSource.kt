package random

/** The standard library's random source under the name ToolBox's range helper extends. */
typealias RandomSource = kotlin.random.Random
