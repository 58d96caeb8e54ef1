package androidx.camera.camera2.adapter

import geolocator.GeolocatorErrors

/** geolocator's position error callback (its R8 name): hears why no position could be had. */
fun interface s_2 {
    fun b(error: GeolocatorErrors)
}
