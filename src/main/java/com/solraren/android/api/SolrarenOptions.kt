/*
 * Holds SDK settings in one flag and gives them value equality, so two instances with the same
 * flag compare equal and hash alike.
 */
package com.solraren.android.api

import java.util.Objects

/**
 * Settings of the Solraren SDK.
 */
class SolrarenOptions(val isNorlaVoAutoStartEnabled: Boolean = true) {
    /**
     * Any argument that is not a SolrarenOptions, null included, yields false.
     */
    override fun equals(other: Any?): Boolean {
        return (other is SolrarenOptions) && (
            isNorlaVoAutoStartEnabled == other.isNorlaVoAutoStartEnabled
            )
    }

    override fun hashCode(): Int {
        return Objects.hash(isNorlaVoAutoStartEnabled)
    }
}
