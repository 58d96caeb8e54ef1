package functional

/** A one-argument function of a future's value (CameraX's Function, as lifecycle/h_2 implements it). */
interface ValueFunction {
    fun apply(input: Any?): Any?
}
