// Stand-in for Play measurement's service client (obfuscated; the measurement service isn't on this machine): keeps the service it is asked to bind.
package app.core.support

import android.content.ComponentName
import android.content.Context

class r7_2(context: Context) {
    @JvmField
    val c = Client(Holder(context))

    class Holder(@JvmField val a: Context)

    class Client(@JvmField val a: Holder) {
        @JvmField
        var bound: ComponentName? = null

        fun r(service: ComponentName) {
            bound = service
        }
    }
}
