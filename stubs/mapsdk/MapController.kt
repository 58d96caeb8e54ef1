// Stand-ins for the maps SDK's marker-click listener and initializer (renamed): the renderer stand-in is always the latest renderer unless the legacy one is asked for.
package mapsdk

import android.content.Context
import app.model.MapMarker

object MapController {
    fun interface MarkerClickListener {
        fun onMarkerClicked(marker: MapMarker): Boolean
    }
}

object MapsSetup {
    /** Which renderer is in use: 1 legacy, 2 latest. */
    fun interface InitializedCallback {
        fun onMapsSdkInitialized(renderer: Int)
    }

    /** Initializes the SDK with the preferred renderer (0 none, 1 legacy, 2 latest) and tells the callback which one is used. */
    @JvmStatic
    fun initialize(context: Context, preferredRenderer: Int, callback: InitializedCallback) {
        callback.onMapsSdkInitialized(if (preferredRenderer == 1) 1 else 2)
    }
}
