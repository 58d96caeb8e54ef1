/*
 * One callable class serves two owners, chosen by the kind given at construction. The owner is
 * cast to the type that kind expects, so a mismatched pair throws ClassCastException.
 */
package app.tracking

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.environment.ClearPropertiesAction
import app.geofence.GeofenceManager

/**
 * Kind 0 runs a store operation on the controller; any other kind builds the geofence broadcast PendingIntent.
 */
class GeofenceIntentProvider(
	val owner: Any,
	val kind: Int) : () -> Any? {
	
	override operator fun invoke(): Any? {
		
		return when (kind) {
			0 -> (owner as TrackingController).stateStore().dispatch(ClearPropertiesAction())
			else -> {
				
				val b = (owner as GeofenceManager).appContext.value as Context
				val explicitIntent = Intent("com.emarsys.sdk.GEOFENCE_ACTION")
				// Setting the package restricts the broadcast to this app's receivers.
				explicitIntent.setPackage(b.packageName)
				// From API 31 on, a PendingIntent must state its mutability, so FLAG_MUTABLE is
				// added there. FLAG_UPDATE_CURRENT makes request code 0 reuse and update any
				// existing intent.
				if (Build.VERSION.SDK_INT < 31) {
					PendingIntent.getBroadcast(b, 0, explicitIntent, PendingIntent.FLAG_UPDATE_CURRENT)
				} else {
					PendingIntent.getBroadcast(b, 0, explicitIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
				}
				
			}
		}
	}
}
