package threading

import kotlin.Unit
import kotlin.Function0

/**
 * Thread that invokes [action] when run.
 *
 * @param action the Action unit to be invoked inside this Java Thread.
 */
class ActionThread(private val action: Function0<Unit?>) : Thread() {
    override fun run() {
        // This runs on the new thread only after start(). Calling run() directly runs the action
        // on the caller's thread.
        action.invoke()
    }
}
