package app.lifecycle

/** The runnable [ForegroundState] posts after marking a key: kind 0 applies the marked state. */
class ComposeScreenGraphProvider(private val kind: Int) : Runnable {
    override fun run() {
        ForegroundState.isForeground = ForegroundState.foregroundStates[ComposeNodeBuilder.ALL] == true
    }
}
