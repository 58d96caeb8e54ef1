// Stand-in for an SVG parser's attribute kinds (renamed, not served): the kind an XML attribute's local name names.
package app.bridge2

object AttributeParser {
    enum class AttributeType {
        CLASS, clip, clip_path, clipPathUnits, clip_rule, color, cx, cy, d, display, fill, fill_opacity, fill_rule,
        font_family, font_size, font_style, font_weight, gradientTransform, gradientUnits, height, href, id, opacity,
        points, preserveAspectRatio, r, rx, ry, stroke, stroke_opacity, stroke_width, style, transform, viewBox,
        width, x, x1, x2, y, y1, y2, UNSUPPORTED;

        companion object {
            /** The kind whose name is the attribute's ("class" and dashed names map to their constants); UNSUPPORTED otherwise. */
            @JvmStatic
            fun fromName(name: String): AttributeType {
                if (name == "class") return CLASS
                val key = name.replace('-', '_')
                return entries.firstOrNull { it.name == key && it != CLASS && it != UNSUPPORTED } ?: UNSUPPORTED
            }
        }
    }
}
