// Stand-in for an unidentified library's output sink (renamed): told to clear or finish an output, which it can end.
package pipeline

interface Output {
    fun end()
}

interface Sink {
    fun clear(output: Output)

    fun finish(output: Output)
}
