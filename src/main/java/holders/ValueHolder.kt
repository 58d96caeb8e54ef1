package holders

/** A value kept for a supplier to hand out. */
open class ValueHolder(@JvmField val value: Any?)
