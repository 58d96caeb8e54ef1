package events

/** geolocator's error, as its position stream's error listener hears it. */
typealias ErrorEvent = geolocator.GeolocatorErrors
