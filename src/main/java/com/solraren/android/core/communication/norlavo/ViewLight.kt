package com.solraren.android.core.communication.norlavo

/**
 * A light copy of one view as session replay captured it: place, look, text and masking; its
 * children follow in drawing order.
 */
class ViewLight {
    var recordingId: Int = 0
    var parent: ViewLight? = null
    val children: MutableList<ViewLight> = ArrayList()
    var posX: Int = 0
    var posY: Int = 0
    var originalPosX: Int = 0
    var originalPosY: Int = 0
    var width: Int = 0
    var height: Int = 0
    var isVisible: Boolean = true
    var viewAlpha: Float = 1f
    var isTransparent: Boolean = false
    var isWebView: Boolean = false
    var isImage: Boolean = false
    var isEditable: Boolean = false
    var text: CharSequence? = null
    var renderer: ViewLightRenderer? = null

    /**
     * What the app said through Solraren.mask/unMask: true, false, or null for nothing.
     */
    var isMasked: Boolean? = null

    /**
     * The rule that decided the masking, such as "DefaultMask".
     */
    var maskingRule: String? = null
    var backgroundColor: Int? = null
    var viewBitmapHash: String? = null
    var encodedBitmap: String? = null

    val isBlurNeeded: Boolean get() = renderer?.isBlurNeeded == true

    /**
     * The views of this tree as a flat list, children before their parents; views under a masked
     * view come in the second list, so they are processed after the rest.
     */
    fun splitFlattenAndReverse(): Pair<List<ViewLight>, List<ViewLight>> {
        val plain = ArrayList<ViewLight>()
        val underMask = ArrayList<ViewLight>()
        fun visit(light: ViewLight, masked: Boolean) {
            (if (masked) underMask else plain).add(light)
            light.children.forEach { visit(it, masked || light.isMasked == true) }
        }
        visit(this, false)
        plain.reverse()
        underMask.reverse()
        return plain to underMask
    }

    fun flatten(): List<ViewLight> = listOf(this) + children.flatMap { it.flatten() }

    companion object {
        /** A new, empty view (the view pool's factory, under its R8 name). */
        @JvmStatic
        fun a(): ViewLight = ViewLight()

        /**
         * Drops the tree's links and renderers so the views it captured can go.
         */
        @JvmStatic
        fun recycleRecursive(light: ViewLight) {
            light.children.forEach { recycleRecursive(it) }
            light.children.clear()
            light.parent = null
            light.renderer = null
        }
    }
}
