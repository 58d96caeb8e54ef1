// Stand-in for an unidentified library's broadcast receiver registration (renamed): the context its receivers are registered with.
package receivers

import android.content.BroadcastReceiver
import android.content.Context

class ReceiverRegistry(@JvmField val context: Context) {
    abstract class Receiver : BroadcastReceiver()
}
