package com.solraren.android.analytics.internal.features.clientmode.screencapture.viewtojson

import org.json.JSONObject

internal class NodeNameJsonBuilder(private val name: String, private val path: String) {
    fun build(): JSONObject = JSONObject().put("name", name).put("path", path)

    fun toJson(): JSONObject = build()

    companion object {
        operator fun invoke(name: String, incrementalPath: String) = NodeNameJsonBuilder(name, path = incrementalPath)
    }
}

internal class NodeBoundsJsonBuilder(
    private val width: Int,
    private val height: Int,
    private val x: Int,
    private val y: Int,
    private val image: String?,
    private val backgroundColor: String,
    private val isVisible: Boolean,
    private val alpha: Float,
    private val isInteractionEnabled: Boolean? = null,
) {
    fun build(): JSONObject = JSONObject()
        .put("width", width).put("height", height).put("x", x).put("y", y)
        .put("image", image).put("backgroundColor", backgroundColor)
        .put("visible", isVisible).put("alpha", alpha.toDouble())
        .put("interactionEnabled", isInteractionEnabled)

    fun toJson(): JSONObject = build()

    companion object {
        operator fun invoke(
            width: Int, height: Int, x: Int, y: Int, image: String?, backgroundColor: String,
            visible: Boolean, alpha: Float, interactionEnabled: Boolean?,
        ) = NodeBoundsJsonBuilder(width, height, x, y, image, backgroundColor, isVisible = visible, alpha = alpha, isInteractionEnabled = interactionEnabled)
    }
}
