package savedstate

import android.os.Bundle

/** Told the saved state once the activity's context is available. */
interface SavedStateListener {
    fun onSavedState(bundle: Bundle?)
}
