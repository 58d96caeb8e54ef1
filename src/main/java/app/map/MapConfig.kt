/*
 * Holds a map type with optional label, summary and detail text.
 */
package app.map

internal class MapConfig(
    val mapType: ScreenGraphResult,
    val label: String?,
    val summary: String?,
    val detail: String?,
)
