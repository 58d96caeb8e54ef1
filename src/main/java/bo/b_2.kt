package bo

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** sqflite's operation for one method call: its arguments are the call's, its outcome the call's reply. */
class b_2(@JvmField val call: MethodCall, @JvmField val result: MethodChannel.Result) : al.a_2 {
    override fun b0(): String = call.method

    override fun Q(key: String): Any? = call.argument<Any?>(key)

    override fun r0(): Boolean = call.hasArgument("transactionId")

    override fun success(result: Any?) = this.result.success(result)

    override fun error(code: String, message: String?, data: Any?) = result.error(code, message, data)
}
