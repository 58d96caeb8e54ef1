package com.solraren.api.contract

/**
 * A contract for properties that are converted to Heap property values.
 */
public sealed interface Property {

    /** Returns the [Property] as a [String] */
    public fun stringify(): String

    /** @hide Internal use */
    public fun toHeapPropertyValue(): String {
        // By default the Heap property value is the same string that stringify() returns.
        return stringify()
    }
}
