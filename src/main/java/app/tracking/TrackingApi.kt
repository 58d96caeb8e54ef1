package app.tracking

/** The core API under the name the tracking actions use. */
typealias TrackingApi = app.api.TrackingApi
