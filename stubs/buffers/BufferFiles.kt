// Stand-in for Glide's ByteBufferUtil (renamed): writes a buffer's remaining bytes to a file.
package buffers

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer

object BufferFiles {
    @JvmStatic
    fun toFile(buffer: ByteBuffer, file: File) {
        buffer.position(0)
        RandomAccessFile(file, "rw").use { raf ->
            raf.channel.use { channel ->
                channel.write(buffer)
                channel.force(false)
            }
        }
    }
}
