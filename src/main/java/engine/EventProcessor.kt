package engine

/** Handles one event record. */
fun interface EventProcessor {
    fun process(record: model.EventRecord)
}
