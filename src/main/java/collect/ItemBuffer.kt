package collect

import app.decoding.AbstractDecoder

internal interface ItemBuffer<T, S> {
    fun process(downstream: AbstractDecoder)
    fun add(value: T)
    /**
     * This may return null, so callers must check before using the list.
     */
    fun snapshot(downstream: AbstractDecoder): ArrayList<S>?
    fun isEmpty(): Boolean
}
