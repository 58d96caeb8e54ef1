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
    /** A stored value's file: `<location>/<scope>/<key>`. */
    class FileResolver {
        fun resolveFile(location: File, scope: String, key: String): File = File(File(location, scope), key)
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
