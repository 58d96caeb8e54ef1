package androidx.camera.camera2.adapter

/** An async host method's reply completion (kind 1: [value], [null] for a void method), under the R8 name core/internal/b_2 builds it by. */
typealias k_2 = camerax.ReplyCallback
