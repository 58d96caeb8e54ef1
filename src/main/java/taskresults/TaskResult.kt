package taskresults

/** A task's result under the name lifecycle/h_2 takes it. */
typealias TaskResult = results.TaskResult
