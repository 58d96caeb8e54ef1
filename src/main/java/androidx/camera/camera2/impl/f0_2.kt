package androidx.camera.camera2.impl

/** A pigeon FlutterApi call's callback (R8 lambda, [a] its kind) for JavaScriptChannel.postMessage: Dart's answer needs nothing done. */
class f0_2(@JvmField val a: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {}
}
