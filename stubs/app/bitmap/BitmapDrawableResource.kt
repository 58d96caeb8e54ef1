// Stand-in for Glide's bitmap-drawable resource (renamed): wraps a bitmap resource in a drawable.
package app.bitmap

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import engine.Resource

class BitmapDrawableResource(
    private val resources: Resources,
    private val bitmapResource: Resource<Bitmap>
) : Resource<BitmapDrawable> {
    override fun getResourceClass(): Class<BitmapDrawable> = BitmapDrawable::class.java
    override fun get(): BitmapDrawable = BitmapDrawable(resources, bitmapResource.get())
    override fun getSize(): Int = bitmapResource.getSize()
    override fun recycle() = bitmapResource.recycle()
}
