// Stand-in for Datadog's type-length-value file blocks (renamed): the block types, a parsed block, and the reader's parts.
package tlv

import logger.InternalLogger
import java.io.File

enum class BlockType(val code: UShort) {
    VERSION_CODE(0u),
    DATA(1u);

    companion object {
        @JvmField
        val typeByCode: Map<UShort, BlockType> = values().associateBy { it.code }
    }
}

/** Logged when a block would be larger than a block may be. */
class PayloadSizeMessage(private val max: Int, private val size: Int) : () -> String {
    override fun invoke(): String = "Data store block of $size bytes is over the limit of $max bytes"
}

class Block(@JvmField val type: BlockType, @JvmField val data: ByteArray, @JvmField val logger: InternalLogger)

class BlockFileReader(
    @JvmField val logger: InternalLogger,
    @JvmField val dataReader: DataReader = DataReader()
) {
    /** A value parsed from the file and the index just past it. */
    class ParsedValue<T>(@JvmField val value: T, @JvmField val nextIndex: Int)

    /** Reads a file's bytes. */
    class DataReader {
        fun readData(file: File): Any = file.readBytes()
    }
}

/** Logged when a block is cut short by the end of the file. */
class InsufficientDataMessage : () -> String {
    override fun invoke(): String = "Data store file ends inside a block"

    companion object {
        @JvmField
        val INSTANCE = InsufficientDataMessage()
    }
}

/** Logged for a block type code no BlockType has. */
class UnknownBlockTypeMessage(private val code: Short) : () -> String {
    override fun invoke(): String = "Unknown block type code ${code.toUShort()}"
}
