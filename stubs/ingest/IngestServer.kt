// Stand-in for the analytics ingest server: an HTTP server on this machine that decodes and keeps the uploads it receives.
package ingest

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.heap.core.common.proto.IdentifyProtos.UserIdentification
import io.heap.core.common.proto.TrackProtos.Message
import io.heap.core.common.proto.TrackProtos.MessageBatch
import io.heap.core.common.proto.UserPropertiesProtos.UserProperties
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

/**
 * Serves the capture API on 127.0.0.1 at a free port: `POST /api/capture/v2/track` (a gzipped
 * MessageBatch), `/add_user_properties` (UserProperties) and `/identify` (UserIdentification).
 * Each decoded upload is kept with its query parameters; a body that doesn't decode gets 400.
 * While [unavailable] is set, uploads get 503 and are not kept.
 */
class IngestServer private constructor(private val server: HttpServer) : AutoCloseable {
    class Upload<T>(val query: Map<String, String>, val headers: Map<String, String>, val body: T)

    val batches = CopyOnWriteArrayList<Upload<MessageBatch>>()
    val userProperties = CopyOnWriteArrayList<Upload<UserProperties>>()
    val identifies = CopyOnWriteArrayList<Upload<UserIdentification>>()

    @Volatile
    var unavailable = false

    /** Hears each decoded upload's path and what it holds, in one line (run alone: printed). */
    @Volatile
    var onUpload: ((String) -> Unit)? = null

    val baseUri: URI get() = URI("http://127.0.0.1:${server.address.port}")

    /** Every track message received, in order. */
    val messages: List<Message> get() = batches.flatMap { it.body.eventsList }

    init {
        server.createContext("/api/capture/v2/track") { exchange -> receive(exchange, batches, MessageBatch::parseFrom, ::describe) }
        server.createContext("/api/capture/v2/add_user_properties") { exchange ->
            receive(exchange, userProperties, UserProperties::parseFrom) { "env ${it.envId} user ${it.userId} properties ${it.propertiesMap.mapValues { p -> p.value.string }}" }
        }
        server.createContext("/api/capture/v2/identify") { exchange ->
            receive(exchange, identifies, UserIdentification::parseFrom) { "env ${it.envId} user ${it.userId} identity ${it.identity}" }
        }
    }

    /** A track batch's environments, its events by name (a custom event's properties named), pageviews by title (else screen name) and session starts. */
    private fun describe(batch: MessageBatch): String {
        val held = batch.eventsList.map {
            when {
                it.hasSessionStart() -> "session"
                it.hasPageviewStart() -> "pageview '${it.pageviewInfo.title.ifEmpty { it.pageviewInfo.componentOrClassName }}'"
                it.event.hasCustom() -> "event ${it.event.custom.name}${it.event.custom.propertiesMap.keys}"
                it.hasEvent() -> "event ${it.event.kindCase.name.lowercase()}"
                else -> "message"
            }
        }
        return "env ${batch.eventsList.map { it.envId }.distinct().joinToString(",")} ${batch.eventsCount} messages: ${held.joinToString(", ")}"
    }

    private fun <T> receive(exchange: HttpExchange, into: MutableList<Upload<T>>, parse: (ByteArray) -> T, describe: (T) -> String) {
        exchange.use {
            val status = when {
                exchange.requestMethod != "POST" -> 405
                unavailable -> 503
                else -> try {
                    val raw = exchange.requestBody.readBytes()
                    val body = if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(raw.inputStream()).readBytes() else raw
                    val headers = exchange.requestHeaders.entries.associate { it.key to it.value.joinToString(",") }
                    val upload = Upload(query(exchange.requestURI.rawQuery), headers, parse(body))
                    into.add(upload)
                    onUpload?.invoke("${exchange.requestURI.path} ${describe(upload.body)}")
                    200
                } catch (e: Exception) {
                    400
                }
            }
            exchange.sendResponseHeaders(status, -1)
        }
    }

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            key to URLDecoder.decode(value, "UTF-8")
        }

    override fun close() = server.stop(0)

    companion object {
        fun start(port: Int = 0): IngestServer {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            return IngestServer(server).also { server.start() }
        }

        /** Runs the server (on the port given, else a free one) until the process ends, printing its address and each upload. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 0)
            server.onUpload = { println(it) }
            println("Ingest server at ${server.baseUri}")
            Thread.currentThread().join()
        }
    }
}
