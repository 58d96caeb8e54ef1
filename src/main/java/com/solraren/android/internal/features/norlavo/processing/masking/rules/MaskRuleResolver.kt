package com.solraren.android.internal.features.norlavo.processing.masking.rules

// Keeps an existing decision; only an undecided state falls through to the next rule
internal fun MaskDecision.resolve(rule: () -> MaskDecision): MaskDecision {
    return when (this) {
        is MaskDecision.UnMask -> this
        is MaskDecision.Mask -> this
        // Rules are lambdas, so later ones run only while the chain is still undecided.
        MaskDecision.Undecided -> rule()
    }
}
