package app.state

/**
 * What one state action changed, and the state it left ([sessionState], a snapshot).
 */
class RefreshResult {
    var changed = false
    var restartRequired = false
    /** Recording started or stopped. */
    var recording = false
    var startedRecording = false
    var stoppedRecording = false
    var sessionStarted = false
    var userChanged = false
    var pageviewStarted = false
    /** The application a stored environment last ran under, when the version changed since. */
    var previousApplicationInfo: io.heap.core.common.proto.CommonProtos.ApplicationInfo? = null

    var sessionState: SessionStatus = SessionStatus.Empty

    val status: SessionStatus get() = sessionState
    val state: SessionStatus get() = sessionState
    val outcome: RefreshResult get() = this
    val sessionStatus: SessionStatus get() = sessionState
    val stateChange: RefreshResult get() = this
    val change: RefreshResult get() = this
    val changes: RefreshResult get() = this
    val recordingChanged: Boolean get() = recording

    /** The state the change left, as the recording-state task reads it. */
    val environment: SessionStatus get() = sessionState
    val emitSession: Boolean get() = sessionStarted
    val emitPageview: Boolean get() = sessionStarted || pageviewStarted

    /** The system-trace section a session start's notifications run in; nothing asks to reset one. */
    val trace: String get() = "Heap session start"
    val traceReset: Boolean get() = false

    /** A change that begins a new batch of messages: a new session, user or recording state. */
    fun active(): Boolean = sessionStarted || userChanged || recording

    fun isNewSession(): Boolean = sessionStarted

    fun needsImmediateApply(): Boolean = active()
}
