/*
 * Holds the fixed set of geolocator failures, each with one English text; GeolocatorPlugin turns a
 * constant into a channel error through toString and description.
 */
package geolocator

/** The geolocator plugin's errors: Dart reads the name as the code, with the description as the message. */
enum class GeolocatorErrors {
    activityMissing,
    errorWhileAcquiringPosition,
    locationServicesDisabled,
    permissionDefinitionsNotFound,
    permissionDenied,
    permissionRequestInProgress;

    /**
     * Returns the same text as description, since it only delegates there, so the two never
     * differ.
     */
    fun errorMessage(): String = description()

    /**
     * The when covers all six constants without an else, so a constant added without a text here
     * fails to compile.
     */
    fun description(): String = when (this) {
        activityMissing -> "Activity is missing. This might happen when running a certain function from the background that requires a UI element (e.g. requesting permissions or enabling the location services)."
        errorWhileAcquiringPosition -> "An unexpected error occurred while trying to acquire the device's position."
        locationServicesDisabled -> "Location services are disabled. To receive location updates the location services should be enabled."
        permissionDefinitionsNotFound -> "No location permissions are defined in the manifest. Make sure at least ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION are defined in the manifest."
        permissionDenied -> "User denied permissions to access the device's location."
        permissionRequestInProgress -> "Already listening for permission results. If you want to restart listening, cancel the earlier request first."
    }
}
