// Stand-in for Lyft Kronos' SNTP client (renamed; not served): asks one NTP server for the time (RFC 4330) and works out the device clock's offset.
package sntp

import androidx.appcompat.widget.h_2
import factories.FactorySelector
import providers.ProviderSelector
import java.io.IOException
import java.nio.ByteBuffer

class TimeClient(private val clock: h_2, private val dns: FactorySelector, private val datagrams: ProviderSelector) {
    /** An answer: the device's wall and elapsed time when it came, and the server's offset from the wall clock. */
    class Response(
        @JvmField val deviceCurrentTimestampMs: Long,
        @JvmField val deviceElapsedTimestampMs: Long,
        @JvmField val offsetMs: Long,
        private val clock: h_2,
    ) {
        val isFromSameBoot: Boolean get() = clock.elapsedTimeMs() >= deviceElapsedTimestampMs
        val currentTimeMs: Long get() = deviceCurrentTimestampMs + offsetMs + (clock.elapsedTimeMs() - deviceElapsedTimestampMs)
        val responseAge: Long get() = clock.elapsedTimeMs() - deviceElapsedTimestampMs
    }

    /** The server's answer, or IOException when it doesn't come in time or is unusable. */
    fun requestTime(host: String, timeoutMs: Long, maxResponseMs: Long): Response {
        val address = dns.resolve(host).firstOrNull() ?: throw IOException("No address for $host")
        datagrams.socket().use { socket ->
            socket.soTimeout = timeoutMs.toInt()
            val buffer = ByteArray(48)
            buffer[0] = 0x1b // version 3, client mode
            val sentAt = clock.currentTimeMs()
            val sentElapsed = clock.elapsedTimeMs()
            writeTimestamp(buffer, 40, sentAt)
            socket.send(datagrams.packet(buffer, address, 123))
            val answer = datagrams.packet(ByteArray(48))
            socket.receive(answer)
            val receivedElapsed = clock.elapsedTimeMs()
            val receivedAt = sentAt + (receivedElapsed - sentElapsed)
            val data = answer.data
            val mode = data[0].toInt() and 0x7
            val stratum = data[1].toInt() and 0xff
            // This stub checks only the mode and the stratum; Kronos's client also rejects an
            // answer whose leap indicator says the server is unsynchronized, and one whose
            // transmit time is zero.
            if (mode != 4 && mode != 5 || stratum !in 1..15) throw IOException("Unusable answer from $host")
            val serverReceived = readTimestamp(data, 32)
            val serverSent = readTimestamp(data, 40)
            val roundTrip = (receivedElapsed - sentElapsed) - (serverSent - serverReceived)
            if (roundTrip > maxResponseMs) throw IOException("Answer from $host took $roundTrip ms")
            val offset = ((serverReceived - sentAt) + (serverSent - receivedAt)) / 2
            return Response(receivedAt, receivedElapsed, offset, clock)
        }
    }

    private fun readTimestamp(data: ByteArray, at: Int): Long {
        val buffer = ByteBuffer.wrap(data, at, 8)
        val seconds = buffer.int.toLong() and 0xffffffffL
        val fraction = buffer.int.toLong() and 0xffffffffL
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L
    }

    private fun writeTimestamp(data: ByteArray, at: Int, millis: Long) {
        val seconds = millis / 1000 + OFFSET_1900_TO_1970
        val fraction = (millis % 1000) * 0x100000000L / 1000
        ByteBuffer.wrap(data, at, 8).putInt(seconds.toInt()).putInt(fraction.toInt())
    }

    companion object {
        private const val OFFSET_1900_TO_1970 = 2_208_988_800L
    }
}
