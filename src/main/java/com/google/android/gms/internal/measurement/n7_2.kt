package com.google.android.gms.internal.measurement

/** The map's UiSettings (its binder proxy in a) under the R8 name core/impl/PigeonDispatcher reads it by. */
typealias n7_2 = mapsdk.GoogleMapDelegate.UiSettings
