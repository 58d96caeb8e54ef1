package kotlin.jvm.internal

/** FunctionReferenceImpl under its R8 name. */
typealias k_2 = FunctionReferenceImpl
