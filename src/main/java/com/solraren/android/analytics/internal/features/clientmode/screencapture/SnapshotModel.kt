package com.solraren.android.analytics.internal.features.clientmode.screencapture

import org.json.JSONArray
import org.json.JSONObject

/**
 * One node of a screen snapshot: its name and path, its bounds and look, its children.
 */
internal class JsonViewNode {
    enum class NodeType { VIEW, COMPOSE_NODE }

    var id: String? = null
    var type: NodeType = NodeType.VIEW
    var nameJson: JSONObject = JSONObject()
    var boundsJson: JSONObject = JSONObject()
    var children: List<JsonViewNode>? = null
    var heatmapId: String? = null

    /**
     * The provider's names for the same two objects.
     */
    var viewInfo: JSONObject
        get() = nameJson
        set(value) { nameJson = value }
    var bounds: JSONObject
        get() = boundsJson
        set(value) { boundsJson = value }

    fun toJson(): JSONObject = JSONObject()
        .put("name", nameJson)
        .put("bounds", boundsJson)
        .put("heatmapId", heatmapId)
        .put("id", id)
        .put("type", type.name)
        .put("children", JSONArray(children.orEmpty().map { it.toJson() }))
}

/**
 * A screen snapshot: the screen, its custom variables and its node tree, with the snapshots that
 * external views (such as Flutter's) added.
 */
internal class SnapshotData {
    var screenId: Int = 0
    var screenUrl: String = ""
    var customVars: Map<String, String> = emptyMap()
    var nodes: List<JsonViewNode> = emptyList()
    val externalNodes: MutableList<JSONObject> = ArrayList()

    fun toJson(): JSONObject = JSONObject()
        .put("screenId", screenId)
        .put("screenUrl", screenUrl)
        .put("customVars", JSONObject(customVars))
        .put("nodes", JSONArray(nodes.map { it.toJson() }))
        .put("externalNodes", JSONArray(externalNodes))
}
