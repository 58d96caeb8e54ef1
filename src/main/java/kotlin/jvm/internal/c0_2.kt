package kotlin.jvm.internal

/** A captured variable's holder under its R8 name. */
typealias c0_2 = Ref.ObjectRef<Any?>
