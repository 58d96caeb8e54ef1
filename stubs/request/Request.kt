// Stand-in for an image loader's request (renamed): where it loads from (source), into (target), and when it is skipped (state: never, always, or when both hold the same view).
package request

class Request(@JvmField val source: Any?, @JvmField val target: Any?, @JvmField val state: State) {
    enum class State { NEVER, ALWAYS, SAME_VIEW }
}
