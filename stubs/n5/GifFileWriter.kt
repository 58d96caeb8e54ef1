// Stand-in for Glide's byte buffer writer (renamed): writes the buffer's bytes to a file.
package n5

import java.io.File
import java.nio.ByteBuffer

object GifFileWriter {
    @JvmStatic
    fun write(buffer: ByteBuffer, file: File) {
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        file.writeBytes(bytes)
    }
}
