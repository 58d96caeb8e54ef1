package app.lifecycle

/** The keys of [ForegroundState.foregroundStates]: the foreground as the whole app sees it. */
enum class ComposeNodeBuilder { ALL }
