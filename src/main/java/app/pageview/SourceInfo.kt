/*
 * Describes a source library by name, version, platform and property map, converts it to the
 * LibraryInfo protobuf, and defines value equality and hashing over all four fields.
 */
package app.pageview

import io.heap.core.common.proto.CommonProtos.LibraryInfo
import util.MapUtils
import io.heap.core.common.proto.*

class SourceInfo(
    val name: String,
    val version: String,
    val platform: String,
    val properties: Map<String, Any?>
) {

    // Passes name, version and platform to j, l and k. The properties are normalized by MapUtils,
    // then turned into a protobuf map for h.
    fun toLibraryInfo(): LibraryInfo {
        return LibraryInfo.newBuilder()
            .j(name)
            .l(version)
            .k(platform)
            .h(MapUtils.toProtoMap(MapUtils.normalize(properties)))
            .build()
    }

    // Map equality compares entries, so two instances whose property maps hold the same pairs in a
    // different order are still equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceInfo) return false

        if (name != other.name) return false
        if (version != other.version) return false
        if (platform != other.platform) return false
        if (properties != other.properties) return false

        return true
    }

    // Folds the fields in the order equals checks them, using multiplier 31. Map hashCode sums its
    // entry hashes, so entry order never changes the result and equal instances hash alike.
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + properties.hashCode()
        return result
    }

    override fun toString(): String {
        return "SourceInfo(name=$name, version=$version, platform=$platform, properties=$properties)"
    }

}
