/*
 * Wires a SolrarenSource into Heap the first time it is invoked, holding IntegrationState.lock
 * throughout. It builds the source from the two tracking flags, a new SolrarenApiImpl and a
 * ViewCoordinateUtils, then registers it with BelneTia, Heap.a and Heap. It attaches a shared
 * preferences listener, adds the two shared transformers, and finally publishes the source through
 * IntegrationState.sourceHolder and sets the initialized flag, so later invocations do nothing.
 */
package app.solraren

import android.content.Context
import app.solraren.sdk.SolrarenApiImpl
import app.solraren.sdk.PreferenceChangeListener
import app.util.ViewCoordinateUtils
import com.solraren.android.internal.features.bridge.heap.BelneTia
import io.heap.core.Heap

class IntegrationInitializer(
    private val trackPageviews: Boolean,
    private val trackScreenViews: Boolean,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        synchronized(IntegrationState.lock) {
            val csAPI = SolrarenApiImpl()
            val tripletProvider = ViewCoordinateUtils(7)
            // Checked inside the lock, so concurrent or repeated invocations set up at most one
            // source.
            if (!IntegrationState.initialized) {
                val source =
                    SolrarenSource(
                        pageviewTrackingEnabled = trackPageviews,
                        screenViewTrackingEnabled = trackScreenViews,
                        solrarenApi = csAPI,
                        tripletProvider = tripletProvider,
                    )
                BelneTia.registerHeap(source)
                Heap.a.registerSolrarenIntegration(source)

                Heap.addSource(source)

                // Install a shared prefs listener for the source.
                val prefsListener = PreferenceChangeListener(source)
                retainedPrefsListener = prefsListener
                context.getSharedPreferences("SOLRAREN_SHARED_PREFS", Context.MODE_PRIVATE)
                    .registerOnSharedPreferenceChangeListener(prefsListener)

                Heap.addTransformer(IntegrationState.eventTransformer)

                Heap.addTransformer(IntegrationState.propertyTransformer)

                // Both transformers were built around this holder, but it receives the source only
                // after they are added. The flag is set last.
                IntegrationState.sourceHolder.source = source
                IntegrationState.initialized = true
            }
        }
    }

    private companion object {
        // Shared preferences keep listeners only weakly, so the process-wide reference lives here.
        private var retainedPrefsListener: PreferenceChangeListener? = null
    }
}
