package app.io

import java.io.File

/** File helpers flutter_image_compress's tasks use. */
object FileUtils {
    @JvmStatic fun readBytes(file: File): ByteArray = file.readBytes()
}
