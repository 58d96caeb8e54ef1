package app.trace

import android.os.Trace

/** Marks the SDK's work of a state change as a section of the system trace. */
class TraceManager {
    private var open = 0

    fun begin(name: String) {
        Trace.beginSection(name)
        open++
    }

    fun end() {
        if (open > 0) {
            Trace.endSection()
            open--
        }
    }

    /** Closes the sections still open. */
    fun reset() {
        while (open > 0) end()
    }

    /** The trace manager the tracking controller hands its state changes to. */
    class Holder(val target: TraceManager? = TraceManager())
}
