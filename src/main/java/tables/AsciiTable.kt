@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tables

import kotlinx.serialization.json.internal.CharMappings

/** The served kotlinx-serialization JSON lexer's character-to-token table (internal there), under the name the tree reads it. */
object AsciiTable {
    @JvmField
    val table: ByteArray = CharMappings.CHAR_TO_TOKEN
}
