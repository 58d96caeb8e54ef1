// Emarsys SDK stand-in: its geofence manager (renamed), holding the application context its geofence intent is built with.
package app.geofence

import android.content.Context

class GeofenceManager(@JvmField val appContext: Lazy<Context>)
