package app.features

/** Options that an environment may use only when entitled to them. */
enum class Entitlement {
    PRUNING_WINDOW_OPTION,
    INITIAL_METADATA_OPTION,
}
