/*
 * Wraps a Bitmap decoder so that callers receive BitmapDrawable resources. Both handles and decode
 * defer to the wrapped decoder, and only a decoded bitmap is wrapped, together with the Resources
 * that must be non-null at construction.
 */
package app.bitmap

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import load.Options
import load.ResourceDecoder
import engine.Resource

class BitmapDrawableDecoder<DataType>(
    resources: Resources?,
    val bitmapDecoder: ResourceDecoder<DataType, Bitmap>,
) : ResourceDecoder<DataType, BitmapDrawable> {

    val resources: Resources = resources ?: throw NullPointerException("Argument must not be null")

    override fun handles(source: DataType, options: Options): Boolean =
        bitmapDecoder.handles(source, options)

    override fun decode(source: DataType, width: Int, height: Int, options: Options): Resource<BitmapDrawable>? {
        val bitmapResource = bitmapDecoder.decode(source, width, height, options)
        // A null result from the wrapped decoder passes through as null and is not wrapped.
        return bitmapResource?.let { BitmapDrawableResource(resources, it) }
    }
}
