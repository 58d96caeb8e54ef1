/*
 * Wraps an existing Canvas and forwards the overridden drawing, clipping, transform and query
 * calls to it. Any text it is asked to draw goes through MaskingType.mask first, so the wrapped
 * canvas renders masked characters in place of the real ones. The chosen MaskingType decides the
 * replacement character and whether whitespace survives. Because mask emits exactly one character
 * per input character, the index, count, start, end and context arguments of the text overloads
 * still point at the same positions in the masked text. This object's own Canvas state is used
 * only by save and restore, which keep a parallel stack here, while the MeasuredText overload of
 * drawTextRun redraws the masked run with stretched letter spacing.
 */
package com.solraren.android.core.communication.norlavo

import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Matrix
import android.graphics.Mesh
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Picture
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.RenderNode
import android.graphics.fonts.Font
import android.graphics.text.MeasuredText

/**
 * The base Canvas is built without a bitmap, so rendering reaches pixels only through canvas.
 * maskingType defaults to DEFAULT, which keeps spaces, newlines, carriage returns and tabs and
 * turns every other character into '*'.
 */
internal class MaskedCanvas(private val canvas: Canvas, private val maskingType: MaskingType = MaskingType.DEFAULT) : Canvas() {
    /**
     * Clip operations change only the wrapped canvas, so this object's own clip stays as
     * constructed.
     */
    override fun clipOutPath(path: Path): Boolean = canvas.clipOutPath(path)

    override fun clipOutRect(rect: RectF): Boolean = canvas.clipOutRect(rect)

    override fun clipPath(path: Path, op: Region.Op): Boolean = canvas.clipPath(path, op)

    override fun clipRect(rect: RectF, op: Region.Op): Boolean = canvas.clipRect(rect, op)

    /**
     * Transforms apply to the wrapped canvas only, and getMatrix below reads them back from it.
     */
    override fun concat(matrix: Matrix?) = canvas.concat(matrix)

    override fun disableZ() = canvas.disableZ()

    override fun drawARGB(a: Int, r: Int, g: Int, b: Int) = canvas.drawARGB(a, r, g, b)

    override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) = canvas.drawArc(oval, startAngle, sweepAngle, useCenter, paint)

    override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) = canvas.drawBitmap(bitmap, left, top, paint)

    override fun drawBitmapMesh(bitmap: Bitmap, meshWidth: Int, meshHeight: Int, verts: FloatArray, vertOffset: Int, colors: IntArray?, colorOffset: Int, paint: Paint?) = canvas.drawBitmapMesh(bitmap, meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint)

    override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) = canvas.drawCircle(cx, cy, radius, paint)

    override fun drawColor(color: Int) = canvas.drawColor(color)

    override fun drawDoubleRoundRect(outer: RectF, outerRx: Float, outerRy: Float, inner: RectF, innerRx: Float, innerRy: Float, paint: Paint) {
        canvas.drawDoubleRoundRect(outer, outerRx, outerRy, inner, innerRx, innerRy, paint)
    }

    override fun drawGlyphs(glyphIds: IntArray, glyphIdOffset: Int, positions: FloatArray, positionOffset: Int, glyphCount: Int, font: Font, paint: Paint) {
        canvas.drawGlyphs(glyphIds, glyphIdOffset, positions, positionOffset, glyphCount, font, paint)
    }

    override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) =
        canvas.drawLine(startX, startY, stopX, stopY, paint)

    override fun drawLines(pts: FloatArray, offset: Int, count: Int, paint: Paint) = canvas.drawLines(pts, offset, count, paint)

    override fun drawMesh(mesh: Mesh, mode: BlendMode?, paint: Paint) = canvas.drawMesh(mesh, mode, paint)

    override fun drawOval(oval: RectF, paint: Paint) = canvas.drawOval(oval, paint)

    override fun drawPaint(paint: Paint) = canvas.drawPaint(paint)

    override fun drawPatch(patch: NinePatch, dst: Rect, paint: Paint?) = canvas.drawPatch(patch, dst, paint)

    override fun drawPath(path: Path, paint: Paint) = canvas.drawPath(path, paint)

    override fun drawPicture(picture: Picture) = canvas.drawPicture(picture)

    override fun drawPoint(x: Float, y: Float, paint: Paint) = canvas.drawPoint(x, y, paint)

    override fun drawPoints(points: FloatArray?, offset: Int, count: Int, paint: Paint) =
        canvas.drawPoints(points, offset, count, paint)

    /**
     * The whole char array is masked before index and count are applied. Masking keeps the length,
     * so index 2 and count 3 still select the masked forms of the same three characters, and each
     * position in pos lines up with one of them.
     */
    override fun drawPosText(text: CharArray, index: Int, count: Int, pos: FloatArray, paint: Paint) =
        canvas.drawPosText(maskingType.mask(text.concatToString()).toCharArray(), index, count, pos, paint)

    override fun drawRGB(r: Int, g: Int, b: Int) = canvas.drawRGB(r, g, b)

    override fun drawRect(rect: RectF, paint: Paint) = canvas.drawRect(rect, paint)

    override fun drawRenderNode(renderNode: RenderNode) {
        canvas.drawRenderNode(renderNode)
    }

    override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) = canvas.drawRoundRect(rect, rx, ry, paint)

    /**
     * Uses the same scheme as drawPosText: the full array is masked, then the original index and
     * count slice it, and the result is drawn at x and y.
     */
    override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) =
        canvas.drawText(maskingType.mask(text.concatToString()).toCharArray(), index, count, x, y, paint)

    override fun drawTextOnPath(text: CharArray, index: Int, count: Int, path: Path, hOffset: Float, vOffset: Float, paint: Paint) {
        canvas.drawTextOnPath(maskingType.mask(text.concatToString()).toCharArray(), index, count, path, hOffset, vOffset, paint)
    }

    /**
     * Both the drawn range and the context range index into the masked array, which works because
     * masking keeps every character's position, so shaping also sees masked characters in the
     * context.
     */
    override fun drawTextRun(text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) {
        canvas.drawTextRun(maskingType.mask(text.concatToString()).toCharArray(), index, count, contextIndex, contextCount, x, y, isRtl, paint)
    }

    override fun drawVertices(mode: VertexMode, vertexCount: Int, verts: FloatArray, vertOffset: Int, texs: FloatArray?, texOffset: Int, colors: IntArray?, colorOffset: Int, indices: ShortArray?, indexOffset: Int, indexCount: Int, paint: Paint) {
        canvas.drawVertices(mode, vertexCount, verts, vertOffset, texs, texOffset, colors, colorOffset, indices, indexOffset, indexCount, paint)
    }

    override fun enableZ() = canvas.enableZ()

    override fun getClipBounds(bounds: Rect): Boolean = canvas.getClipBounds(bounds)

    /**
     * Density, size, save count and bitmap limits are read from the wrapped canvas, since this
     * object has no bitmap of its own.
     */
    override fun getDensity(): Int = canvas.density

    override fun getDrawFilter(): DrawFilter? = canvas.getDrawFilter()

    override fun getHeight(): Int = canvas.height

    override fun getMatrix(ctm: Matrix) = canvas.getMatrix(ctm)

    override fun getMaximumBitmapHeight(): Int = canvas.maximumBitmapHeight

    override fun getMaximumBitmapWidth(): Int = canvas.maximumBitmapWidth

    /**
     * Reports the wrapped canvas's count, not this object's parallel stack, which restore reads
     * through super.getSaveCount instead.
     */
    override fun getSaveCount(): Int = canvas.saveCount

    override fun getWidth(): Int = canvas.width

    /**
     * Any Exception raised while querying the wrapped canvas is caught and reported as not
     * accelerated, so callers always get a Boolean.
     */
    override fun isHardwareAccelerated(): Boolean = try {
        canvas.isHardwareAccelerated
    } catch (e: Exception) {
        false
    }

    override fun isOpaque(): Boolean = canvas.isOpaque

    override fun quickReject(rect: RectF, type: EdgeType): Boolean = canvas.quickReject(rect, type)

    /**
     * super.restore() pops this object's own save stack, which only holds entries pushed by the
     * super.save() in save(). A restore without a matching save() here leaves that stack alone.
     */
    override fun restore() {
        // A Canvas with nothing saved reports a save count of 1, so this check skips
        // super.restore() in that state, where restoring below the base level would fail.
        if (super.getSaveCount() > 1) super.restore()
        // The wrapped canvas is restored whether or not this object's stack had an entry to pop.
        canvas.restore()
    }

    override fun restoreToCount(saveCount: Int) = canvas.restoreToCount(saveCount)

    override fun rotate(degrees: Float) = canvas.rotate(degrees)

    /**
     * Pushing onto this object's stack first gives restore() an entry to pop. The returned count
     * is the wrapped canvas's, matching what getSaveCount reports.
     */
    override fun save(): Int {
        super.save()
        return canvas.save()
    }

    /**
     * Layers are pushed only on the wrapped canvas, and this object's own stack grows only through
     * save().
     */
    override fun saveLayer(bounds: RectF?, paint: Paint?, saveFlags: Int): Int = canvas.saveLayer(bounds, paint, saveFlags)

    override fun saveLayerAlpha(bounds: RectF?, alpha: Int, saveFlags: Int): Int = canvas.saveLayerAlpha(bounds, alpha, saveFlags)

    override fun scale(sx: Float, sy: Float) = canvas.scale(sx, sy)

    /**
     * Rebinds only the wrapped canvas, and this object stays without a bitmap.
     */
    override fun setBitmap(bitmap: Bitmap?) = canvas.setBitmap(bitmap)

    override fun setDensity(density: Int) = canvas.setDensity(density)

    override fun setDrawFilter(filter: DrawFilter?) = canvas.setDrawFilter(filter)

    override fun setMatrix(matrix: Matrix?) = canvas.setMatrix(matrix)

    override fun skew(sx: Float, sy: Float) = canvas.skew(sx, sy)

    override fun translate(dx: Float, dy: Float) = canvas.translate(dx, dy)

    override fun clipOutRect(rect: Rect): Boolean = canvas.clipOutRect(rect)

    override fun clipPath(path: Path): Boolean = canvas.clipPath(path)

    override fun clipRect(rect: Rect, op: Region.Op) = canvas.clipRect(rect, op)

    override fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) = canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint)

    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: Paint?) = canvas.drawBitmap(bitmap, src, dst, paint)

    override fun drawColor(color: Long) = canvas.drawColor(color)

    override fun drawDoubleRoundRect(outer: RectF, outerRadii: FloatArray, inner: RectF, innerRadii: FloatArray, paint: Paint) = canvas.drawDoubleRoundRect(outer, outerRadii, inner, innerRadii, paint)

    override fun drawLines(pts: FloatArray, paint: Paint) = canvas.drawLines(pts, paint)

    override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) = canvas.drawOval(left, top, right, bottom, paint)

    override fun drawPatch(patch: NinePatch, dst: RectF, paint: Paint?) = canvas.drawPatch(patch, dst, paint)

    override fun drawPicture(picture: Picture, dst: RectF) = canvas.drawPicture(picture, dst)

    override fun drawPoints(pts: FloatArray, paint: Paint) = canvas.drawPoints(pts, paint)

    /**
     * The masked string has the same length as text, so pos still holds one x,y pair per
     * character.
     */
    override fun drawPosText(text: String, pos: FloatArray, paint: Paint) = canvas.drawPosText(maskingType.mask(text), pos, paint)

    override fun drawRect(r: Rect, paint: Paint) = canvas.drawRect(r, paint)

    override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float, paint: Paint) = canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint)

    override fun drawText(text: String, x: Float, y: Float, paint: Paint) = canvas.drawText(maskingType.mask(text), x, y, paint)

    override fun quickReject(rect: RectF): Boolean = canvas.quickReject(rect)

    override fun saveLayer(bounds: RectF?, paint: Paint?): Int = canvas.saveLayer(bounds, paint)

    override fun saveLayerAlpha(bounds: RectF?, alpha: Int): Int = canvas.saveLayerAlpha(bounds, alpha)

    override fun clipOutRect(left: Float, top: Float, right: Float, bottom: Float): Boolean = canvas.clipOutRect(left, top, right, bottom)

    override fun clipRect(rect: RectF): Boolean = canvas.clipRect(rect)

    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) = canvas.drawBitmap(bitmap, src, dst, paint)

    override fun drawColor(color: Int, mode: PorterDuff.Mode) = canvas.drawColor(color, mode)

    override fun drawPicture(picture: Picture, dst: Rect) = canvas.drawPicture(picture, dst)

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) = canvas.drawRect(left, top, right, bottom, paint)

    /**
     * start and end are applied to the masked string. Since each character maps to exactly one
     * masked character, start 0 and end 4 on "ab c" draws "** *" under DEFAULT.
     */
    override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) = canvas.drawText(maskingType.mask(text), start, end, x, y, paint)

    override fun quickReject(path: Path, type: EdgeType): Boolean = canvas.quickReject(path, type)

    override fun saveLayer(left: Float, top: Float, right: Float, bottom: Float, paint: Paint?, saveFlags: Int): Int =
        canvas.saveLayer(left, top, right, bottom, paint, saveFlags)

    override fun saveLayerAlpha(left: Float, top: Float, right: Float, bottom: Float, alpha: Int, saveFlags: Int): Int =
        canvas.saveLayerAlpha(left, top, right, bottom, alpha, saveFlags)

    override fun clipOutRect(left: Int, top: Int, right: Int, bottom: Int): Boolean = canvas.clipOutRect(left, top, right, bottom)

    override fun clipRect(rect: Rect): Boolean = canvas.clipRect(rect)

    override fun drawBitmap(colors: IntArray, offset: Int, stride: Int, x: Float, y: Float, width: Int, height: Int, hasAlpha: Boolean, paint: Paint?) {
        canvas.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint)
    }

    override fun drawColor(color: Int, mode: BlendMode) = canvas.drawColor(color, mode)

    /**
     * The CharSequence is flattened with toString before masking, so the wrapped canvas receives a
     * plain String, and start and end index into it.
     */
    override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
        canvas.drawText(maskingType.mask(text.toString()), start, end, x, y, paint)
    }

    /**
     * The full string is masked and then laid along the path with the caller's offsets.
     */
    override fun drawTextOnPath(text: String, path: Path, hOffset: Float, vOffset: Float, paint: Paint) {
        canvas.drawTextOnPath(maskingType.mask(text), path, hOffset, vOffset, paint)
    }

    /**
     * As in the char array form, the run and context bounds carry over unchanged onto the masked
     * string.
     */
    override fun drawTextRun(text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) {
        canvas.drawTextRun(maskingType.mask(text.toString()), start, end, contextStart, contextEnd, x, y, isRtl, paint)
    }

    override fun quickReject(path: Path): Boolean = canvas.quickReject(path)

    override fun saveLayer(left: Float, top: Float, right: Float, bottom: Float, paint: Paint?): Int = canvas.saveLayer(left, top, right, bottom, paint)

    override fun saveLayerAlpha(left: Float, top: Float, right: Float, bottom: Float, alpha: Int): Int = canvas.saveLayerAlpha(left, top, right, bottom, alpha)

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, op: Region.Op): Boolean = canvas.clipRect(left, top, right, bottom, op)

    override fun drawBitmap(colors: IntArray, offset: Int, stride: Int, x: Int, y: Int, width: Int, height: Int, hasAlpha: Boolean, paint: Paint?) {
        canvas.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint)
    }

    override fun drawColor(color: Long, mode: BlendMode) = canvas.drawColor(color, mode)

    override fun quickReject(left: Float, top: Float, right: Float, bottom: Float, type: EdgeType): Boolean = canvas.quickReject(left, top, right, bottom, type)

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float): Boolean = canvas.clipRect(left, top, right, bottom)

    override fun drawBitmap(bitmap: Bitmap, matrix: Matrix, paint: Paint?) {
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    override fun quickReject(left: Float, top: Float, right: Float, bottom: Float): Boolean = canvas.quickReject(left, top, right, bottom)

    override fun clipRect(left: Int, top: Int, right: Int, bottom: Int): Boolean = canvas.clipRect(left, top, right, bottom)

    /**
     * Unlike the other text overloads, only the start..end run is masked, and it is drawn with
     * plain drawText at x and y. Its letter spacing is tuned so the masked run occupies the width
     * that the original run had in the MeasuredText.
     */
    override fun drawTextRun(text: MeasuredText, start: Int, end: Int, contextStart: Int, contextEnd: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) {
        val length = end - start
        // An empty run draws nothing and returns before any measuring or paint change.
        if (length == 0) {
            return
        }

        // This is the width of the original characters, taken from the measurement held in text,
        // and serves as the target width.
        val widthText = text.getWidth(start, end)
        // Only the run's characters are copied, so the masked string is length characters long and
        // starts drawing at x.
        val originalTextSubstring = text.chars.concatToString(start, end)
        var maskedTextSubstring = maskingType.mask(originalTextSubstring)

        // The paint belongs to the caller and is changed below, so its letter spacing is kept for
        // restoring.
        val originalSpacing = paint.letterSpacing
        // Measured with the paint's current letter spacing, before any adjustment.
        var paintMeasure = paint.measureText(maskedTextSubstring)

        // Spread the masked text over the width of the original run
        if (length > 1 && widthText > 0) {
            // Spreads the width difference over the gaps between characters. For example, an
            // original width of 100 with the masked text measuring 70 over 4 characters gives (100
            // - 70) / 3 = 10 pixels, set in ems by dividing by the text size. A single character
            // or a zero width skips this, which also avoids dividing by zero.
            paint.letterSpacing = (widthText - paintMeasure) / (length - 1) / paint.textSize
        }

        // Draws the whole masked run at x, y with the adjusted paint. When the spreading step was
        // skipped, the caller's own spacing applies.
        canvas.drawText(maskedTextSubstring, x, y, paint)

        // Puts the caller's letter spacing back so that later draws with this paint are
        // unaffected.
        paint.letterSpacing = originalSpacing
    }
}
