// Stand-in for Google Maps' bitmap descriptor factory delegate (renamed; map rendering is a device's work).
package app.maps.internal

import android.graphics.Bitmap

interface BitmapDescriptorFactoryDelegate {
    fun fromAsset(assetName: String?): Any
    fun fromBitmap(image: Bitmap?): Any
}
