/*
 * Runs one of three deferred actions on b and c, chosen by a: a LiveDataObservable call for an
 * entry and its result, recording a timestamped campaign event, or running a Runnable followed by
 * the delegate's a().
 */
package androidx.camera.core.impl

import androidx.appcompat.app.AppCompatDelegateAccess as AppCompatDelegate
import campaigns.CampaignTracker
import events.CampaignEvent

class y_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) :
    Runnable {
    override fun run() {
        when (this.a) {
            0 -> LiveDataObservable.b(b as MutableMap.MutableEntry<*, *>, c as LiveDataObservable.Result<*>)
            1 -> {
                val id = b as String
                val tracker = c as CampaignTracker
                val clock = tracker.clock
                clock.javaClass
                // The timestamp comes from System.currentTimeMillis; the tracker's clock is only
                // read, never asked for the time.
                val currentTimeMillis = System.currentTimeMillis()
                val event = CampaignEvent(id, currentTimeMillis)
                val metadata = tracker.events
                metadata.add(event)
            }
            else -> {
                val delegate = b as AppCompatDelegate.c_2
                val action = c as Runnable
                delegate.javaClass
                try {
                    action.run()
                } finally {
                    delegate.a()
                }
            }
        }
    }
}
