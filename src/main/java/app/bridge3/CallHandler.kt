package app.bridge3

/** The sqflite database under the name the merged runnables queue their calls on. */
typealias CallHandler = e_2
