package androidx.camera.camera2.impl

/** A pigeon callback a Task's outcome completes, under the R8 name camerax/handlers/PigeonMessageHandler casts it to. */
typealias u0 = (Result<Any?>) -> Unit
