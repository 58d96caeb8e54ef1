// Stand-in for Datadog's data-store file handler (renamed): where a feature's stored values live, how their files are named and read.
package anonymousid

import logger.InternalLogger
import tlv.BlockFileReader
import java.io.File

class AnonymousIdFileStore(
    @JvmField val location: File,
    @JvmField val scope: String,
    @JvmField val logger: InternalLogger,
    @JvmField val reader: BlockFileReader = BlockFileReader(logger = logger),
    @JvmField val fileResolver: FileResolver = FileResolver()
) {
    /** The same parts under the names the writer reads. */
    val internalLogger: InternalLogger get() = logger
    val baseDir: File get() = location
    val dirName: String get() = scope
    val storage: FileResolver get() = fileResolver

    @JvmField
    val fileWriter = FileWriter()

    /** A stored value's file: `<location>/<scope>/<key>`. */
    class FileResolver {
        fun resolveFile(location: File, scope: String, key: String): File = File(File(location, scope), key)

        fun getDataFile(location: File, scope: String, key: String): File = resolveFile(location, scope, key)
    }

    /** Writes a file's bytes, making its folder. */
    class FileWriter {
        fun writeData(file: File, data: ByteArray, append: Boolean) {
            file.parentFile?.mkdirs()
            if (append) file.appendBytes(data) else file.writeBytes(data)
        }
    }

    companion object {
        /** Nothing goes between a value's blocks. */
        @JvmField
        val SEPARATOR = ByteArray(0)
    }
}

/** Logged when a stored value's file holds another number of blocks than there are block types. */
class BlockCountMismatchMessage(private val found: Int, private val expected: Int) : () -> String {
    override fun invoke(): String = "Data store file holds $found blocks, expected $expected"
}

/** Logged when a stored value's blocks are not the version followed by the data. */
class UnexpectedBlockOrderMessage : () -> String {
    override fun invoke(): String = "Data store file's blocks are not in version, data order"

    companion object {
        @JvmField
        val INSTANCE = UnexpectedBlockOrderMessage()
    }
}
