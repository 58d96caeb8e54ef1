package tasks

/** Starts the next task of a chain. */
fun interface TaskSupplier {
    fun call(): Any?
}
