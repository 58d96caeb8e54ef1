package messaging

import android.os.Handler
import android.os.Looper
import android.os.Message

/** A message loop's dispatcher (unidentified library): its handler counts the messages of each kind it is sent. */
class MessageDispatcher {
    class MessageHandler(looper: Looper) : Handler(looper) {
        @JvmField
        val handled = HashMap<Int, Int>()

        override fun handleMessage(msg: Message) {
            handled[msg.what] = (handled[msg.what] ?: 0) + 1
        }
    }
}
