package transform

/** datatransport's payload transform (a report to its bytes), under the name the merged handler uses. */
typealias Transformer = TransformFunction
