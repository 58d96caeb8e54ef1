package au

/** Iterates [sequence] once; a second iteration fails, as the stdlib's constrainOnce does. */
class KeyIterable<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = java.util.concurrent.atomic.AtomicReference(sequence)

    override fun iterator(): Iterator<T> =
        (sequenceRef.getAndSet(null) ?: throw IllegalStateException("This sequence can be consumed only once.")).iterator()
}
