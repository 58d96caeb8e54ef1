package util

/** A transform step of a future chain, under the name the merged handlers use (the served androidx Function). */
typealias ResultCallback = androidx.arch.core.util.Function<Any?, Any?>
