package transform

/** A one-argument transform of a future's value (CameraX's Function, as lifecycle/a_2 implements it). */
interface TransformFunction {
    fun apply(input: Any?): Any?
}
