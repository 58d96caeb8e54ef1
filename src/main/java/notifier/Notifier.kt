package notifier

import notice.Notice

/** Hands notices to its listeners. */
interface Notifier {
    interface Listener {
        fun onNotify(notice: Notice?)
    }
}
