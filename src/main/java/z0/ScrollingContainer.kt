package z0

/** androidx.core's ScrollingView under its renamed name. */
typealias ScrollingContainer = androidx.core.view.ScrollingView
