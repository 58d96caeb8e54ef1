package app.camerax

/** A camerax host method's completion callback. */
typealias CameraHandler = (Result<Any?>) -> Unit

/** A FocusMeteringResult pigeon_newInstance call: its failure goes to callback. */
class FocusMeteringHandler(@JvmField val callback: Any?)
