package sync

/** A lock's critical section: a block run while it is held. */
class Guard {
    fun interface Block {
        fun release(): Any?
    }
}
