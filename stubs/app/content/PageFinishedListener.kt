// Emarsys SDK stand-in: what the in-app message's page-finished step needs: the presenter (a), the dialog (b) and when loading began (c).
package app.content

import androidx.fragment.app.DialogFragment
import kd.InAppPresenter

class PageFinishedListener(@JvmField val a: InAppPresenter, @JvmField val b: DialogFragment, @JvmField val c: Long)
