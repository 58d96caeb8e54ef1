package tasks

/** A host method's Result completion and its task-failure helper, under the names core/impl/t_2 uses. */
typealias ResultCallback = callbacks.ResultCallback

object TaskCompletion {
    @JvmStatic fun fail(callback: ResultCallback, exception: Exception?) = callbacks.TaskResults.reportFailure(callback, exception)
}

/** A FocusMeteringAction pigeon_newInstance call: its failure goes to callback. */
typealias CallbackHolder = camerax.CallbackHolder

/** A task's success handler. */
typealias SuccessCallback = (Any?) -> Any?
