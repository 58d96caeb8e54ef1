package pt

import java.io.BufferedReader

/** The lines of [reader] as a sequence, as the stdlib's lineSequence reads them. */
class ReaderWrapper(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = generateSequence { reader.readLine() }.iterator()
}
