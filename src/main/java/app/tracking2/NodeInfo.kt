/*
 * Describes one UI node as plain Kotlin values, filled in field by field through the nested
 * Builder and turned into a TrackProtos.ElementNode by toProto(). equals and hashCode compare all
 * eight fields by value, so identical nodes from separate builds are interchangeable in sets and
 * maps.
 */
package app.tracking2

import io.heap.core.common.proto.*
import app.common.MapUtils
import io.heap.core.common.proto.TrackProtos

// A representation of a particular UI node in the view trail for an interaction or view.
class NodeInfo(
    val nodeName: String,
    val nodeText: String?,
    val nodeHtmlClass: String?,
    val id: String?,
    val href: String?,
    val accessibilityLabel: String?,
    val referencingPropertyName: String?,
    val attributes: Map<String, String>,
) {
    /**
     * nodeName is always copied, while each nullable field reaches the builder only when it is
     * non-null, so nulls are never handed to it.
     */
    fun toProto(): TrackProtos.ElementNode {
        val builder = TrackProtos.ElementNode.newBuilder()
        builder.n(nodeName)
        if (nodeText != null) {
            builder.o(nodeText)
        }
        if (nodeHtmlClass != null) {
            builder.l(nodeHtmlClass)
        }
        if (id != null) {
            builder.m(id)
        }
        if (href != null) {
            builder.k(href)
        }
        if (accessibilityLabel != null) {
            builder.j(accessibilityLabel)
        }
        if (referencingPropertyName != null) {
            builder.r(referencingPropertyName)
        }
        // Attributes are always converted and set, even when the map is empty.
        builder.h(MapUtils.toProtoMap(attributes))

        return builder.build() as TrackProtos.ElementNode
    }

    /**
     * Equality covers every field, and attribute maps compare by entries, so insertion order does
     * not matter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeInfo) return false
        if (nodeName != other.nodeName) return false
        if (nodeText != other.nodeText) return false
        if (nodeHtmlClass != other.nodeHtmlClass) return false
        if (id != other.id) return false
        if (href != other.href) return false
        if (accessibilityLabel != other.accessibilityLabel) return false
        if (referencingPropertyName != other.referencingPropertyName) return false
        if (attributes != other.attributes) return false

        return true
    }

    /**
     * Folds each field with the usual 31 multiplier, with null counting as 0, so equal nodes
     * always hash equally.
     */
    override fun hashCode(): Int {
        var result = nodeName.hashCode()
        result = 31 * result + (nodeText?.hashCode() ?: 0)
        result = 31 * result + (nodeHtmlClass?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (href?.hashCode() ?: 0)
        result = 31 * result + (accessibilityLabel?.hashCode() ?: 0)
        result = 31 * result + (referencingPropertyName?.hashCode() ?: 0)
        result = 31 * result + attributes.hashCode()
        return result
    }

    override fun toString(): String {
        return "NodeInfo(nodeName=$nodeName, " +
                "nodeText=$nodeText, " +
                "nodeHtmlClass=$nodeHtmlClass, " +
                "id=$id, " +
                "href=$href, " +
                "accessibilityLabel=$accessibilityLabel, " +
                "referencingPropertyName=$referencingPropertyName, " +
                "attributes=$attributes)"
    }

    /**
     * Mutable collector; each build() makes a new NodeInfo from the current values.
     */
    class Builder {
        /**
         * Must be assigned before build(), which otherwise throws
         * UninitializedPropertyAccessException.
         */
        lateinit var nodeName: String
        var text: String? = null
        var htmlClass: String? = null
        var id: String? = null
        var href: String? = null
        var accessibilityLabel: String? = null
        var referencingPropertyName: String? = null
        /**
         * build() hands this same map to NodeInfo, so entries added after build() also show in the
         * built node.
         */
        val attributes = LinkedHashMap<String, String>()

        fun build() = NodeInfo(
            nodeName,
            text,
            htmlClass,
            id,
            href,
            accessibilityLabel,
            referencingPropertyName,
            attributes,
        )
    }
}
