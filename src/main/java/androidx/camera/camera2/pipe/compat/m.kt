package androidx.camera.camera2.pipe.compat

import io.flutter.plugin.common.BasicMessageChannel

/**
 * A merged callback under its R8 name: as a camera's compat layer it keeps the value bound to it; as
 * a host method's answer (kind 1, b the reply) it replies [value].
 */
class m(@JvmField val b: Any? = null, @JvmField val a: Int = 0) : (Any?) -> Any? {
    @JvmField var bound: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        (b as BasicMessageChannel.Reply<Any?>).reply(arrayListOf(value))
        return Unit
    }
}
