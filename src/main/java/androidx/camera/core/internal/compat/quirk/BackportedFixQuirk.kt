package androidx.camera.core.internal.compat.quirk

import android.os.Build
import androidx.camera.core.impl.Quirk

/**
 * A base [Quirk] class for a known issue whose fix may already be present on the device.
 */
abstract class BackportedFixQuirk : Quirk {

    /** Returns the known issue for this quirk. */
    abstract fun getKnownIssue(): m0.b_2

    /**
     * Checks the known issue state to see if the corresponding workaround quirk needs to be applied.
     *
     * @return whether to continue applying the quirk.
     */
    fun hasIssue(): Boolean {
        val backportedFixManager = Companion.backportedFixManager
        val knownIssue = getKnownIssue()
        // When this predicate returns false the issue does not apply, and neither the fingerprint
        // list nor the registry is consulted.
        val fixStatus = if (knownIssue.d.invoke()) {
            // A build listed by its fingerprint counts as fixed.
            if (knownIssue.c.contains(Build.FINGERPRINT)) {
                m0.e_2.Fixed
            } else {
                val fixRegistry = backportedFixManager.a
                val issueId = knownIssue.b
                // Without an issue id the registry cannot be queried, so the status stays Unknown
                // rather than NotFixed.
                if (issueId == null) {
                    m0.e_2.Unknown
                } else if (((fixRegistry.a as Lazy<*>).value as Set<Any?>).contains(issueId)) {
                    m0.e_2.Fixed
                } else {
                    m0.e_2.NotFixed
                }
            }
        } else {
            m0.e_2.NotApplicable
        }
        // Decided by the declaration order of the fix status.
        return when (fixStatus.ordinal) {
            // Ordinals 0 and 3 keep the workaround; any other ordinal throws.
            0, 3 -> true
            1, 2 -> false
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * Created once on first use and shared by every quirk subclass; Kotlin's default lazy
         * synchronizes this.
         */
        val backportedFixManager: m0.a_2 by lazy {
            m0.a_2()
        }
    }
}
