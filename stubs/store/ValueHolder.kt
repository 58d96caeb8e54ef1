// Stand-in for an unidentified library's message holder (renamed): the writer its messages go to.
package store

import com.google.protobuf.ByteString

class ValueHolder(@JvmField val writer: Writer) {
    fun interface Writer {
        fun write(message: ByteString)
    }
}
