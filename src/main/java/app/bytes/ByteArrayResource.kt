/*
 * Exposes a byte array as a BackCallback resource sized by its length; recycling releases nothing.
 */
package app.bytes

import resource.BackCallback

class ByteArrayResource(val data: ByteArray) : BackCallback<ByteArray> {
    override val resourceClass: Class<ByteArray> get() = ByteArray::class.java
    override val size: Int get() = data.size
    override fun get(): ByteArray = data
    override fun recycle() = Unit
}
