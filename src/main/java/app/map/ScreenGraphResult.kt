package app.map

/** A map's type, numbered as the Maps SDK numbers them (GoogleMap.MAP_TYPE_NORMAL, ...). */
internal typealias ScreenGraphResult = Int
