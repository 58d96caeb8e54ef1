/*
 * Lets mapsmodel code name app.model.MapMarker; both names mean one class.
 */
package mapsmodel

typealias MapMarker = app.model.MapMarker
