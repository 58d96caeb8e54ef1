package com.solraren.api.model

/**
 * Custom Variable identified by an [index], with a [name] and a [value].
 */
public class CustomVar(public val index: Int, public val name: String, public val value: String) {

    /**
     * Constants defining the valid range for the index property
     */
    public companion object {
        /**
         * These are the range bounds exposed to callers. The constructor itself accepts any Int
         * index.
         */
        public const val MIN_VALID_INDEX: Long = 0
        public const val MAX_VALID_INDEX: Long = 20
    }

    /**
     * This maps onto the legacy model with the same index, name and value.
     */
    internal fun toLegacy() = com.solraren.android.api.model.CustomVar(index, name, value)
}
