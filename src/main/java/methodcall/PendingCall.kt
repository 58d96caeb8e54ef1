package methodcall

/** sqflite's operation for one method call, under the name the merged runnables build it by. */
typealias PendingCall = bo.b_2
