/*
 * Builds the "name" and "bounds" JSON objects of a snapshot node. The primary constructors serve
 * views; the secondary ones add a Compose node's child order or z position, encode its bitmap and
 * format its colour. Each build or toJson call returns a fresh object, and the invoke operators
 * only forward named arguments to the primary constructors.
 */
package com.solraren.android.analytics.internal.features.clientmode.screencapture.viewtojson

import android.graphics.Bitmap
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing.BitmapBase64Encoder
import org.json.JSONObject

internal class NodeNameJsonBuilder(private val name: String, private val path: String) {
    private var childOrder: Int? = null

    /**
     * A Compose node's name, with its order among its siblings.
     */
    constructor(name: String, path: String, childOrder: Int) : this(name, path) {
        this.childOrder = childOrder
    }

    /**
     * childOrder stays null for views, and JSONObject.put with a null value removes the key, so
     * view names carry no "childOrder" entry.
     */
    fun build(): JSONObject = JSONObject().put("name", name).put("path", path).put("childOrder", childOrder)

    fun toJson(): JSONObject = build()

    companion object {
        operator fun invoke(name: String, incrementalPath: String) = NodeNameJsonBuilder(name, path = incrementalPath)
    }
}

/**
 * The Compose constructor formats an ARGB int as eight hex digits, so 0xFF336699 becomes
 * "#FF336699" and a null background becomes "#00000000".
 */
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
    private var posZ: Float? = null

    /**
     * Set false to report the node as not visible, such as an empty overlay.
     */
    var visibleOverride: Boolean? = null

    /**
     * A Compose node's bounds: its z position, its own bitmap and background colour.
     */
    constructor(
        width: Int, height: Int, x: Int, y: Int, posZ: Float, bitmap: Bitmap?, background: Int?, isVisible: Boolean, alpha: Float,
    ) : this(
        width, height, x, y, bitmap?.let { BitmapBase64Encoder(it).encode() },
        String.format("#%08X", background ?: 0), isVisible, alpha,
    ) {
        this.posZ = posZ
    }

    /**
     * "visible" takes visibleOverride when it is set, otherwise isVisible. As with the name, null
     * image, interactionEnabled or z values leave their keys out.
     */
    fun build(): JSONObject = JSONObject()
        .put("width", width).put("height", height).put("x", x).put("y", y)
        .put("image", image).put("backgroundColor", backgroundColor)
        .put("visible", visibleOverride ?: isVisible).put("alpha", alpha.toDouble())
        .put("interactionEnabled", isInteractionEnabled)
        .put("z", posZ?.toDouble())

    fun toJson(): JSONObject = build()

    companion object {
        operator fun invoke(
            width: Int, height: Int, x: Int, y: Int, image: String?, backgroundColor: String,
            visible: Boolean, alpha: Float, interactionEnabled: Boolean?,
        ) = NodeBoundsJsonBuilder(width, height, x, y, image, backgroundColor, isVisible = visible, alpha = alpha, isInteractionEnabled = interactionEnabled)
    }
}
