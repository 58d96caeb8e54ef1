/*
 * Runs one of three tasks chosen by tag `a`: closing a `DeferrableSurface`, syncing a dropdown's
 * state with whether its popup is showing, or deleting files under a directory that `s5_2.c`
 * resolves from the cleanup strategy.
 */
package androidx.camera.core.processing

import androidx.camera.core.impl.DeferrableSurface
import com.braintreepayments.api.s5_2
import com.google.android.material.textfield.e_2

class p_2(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                (b as DeferrableSurface?)!!.close()
                return
            }
            1 -> {
                val dropdownDelegate = this.b as e_2
                val popupShowing = dropdownDelegate.h.isPopupShowing()
                dropdownDelegate.s(popupShowing)
                dropdownDelegate.m = popupShowing
                return
            }
            else -> {
                val cleanupTask = b as ae.a_2?
                val strategy = cleanupTask!!.d as z7.d_2
                val rootDir: s5_2 = strategy.a
                val directory = rootDir.c(strategy.c, strategy.b)
                // Deletion happens only when `a8.a_2.c` accepts the directory, and a null listing
                // is skipped.
                if (a8.a_2.c(directory, strategy.d)) {
                    val files = a8.a_2.e(directory, strategy.d)
                    if (files != null) {
                        for (file in files) {
                            a8.a_2.b(file, strategy.d)
                        }
                    }
                }
            }
        }
    }
}
