// Stand-in for android-maps-utils' Cluster (renamed): the markers' items drawn together, and where.
package clustering

import com.google.android.gms.maps.model.LatLng

interface ClusterGroup {
    fun getSize(): Int

    fun items(): Collection<Any?>

    fun getPosition(): LatLng
}
