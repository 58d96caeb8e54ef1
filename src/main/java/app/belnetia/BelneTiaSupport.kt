/*
 * Extension helpers that check loosely typed maps arriving over the bridge and turn their entries
 * into typed values: strings, string maps, dates, log levels, source info and pageviews. A wrong
 * type is reported through the PipelineLogger and then thrown as BridgeException, so the caller
 * abandons the bridged call. An absent entry instead gives null, an empty map, the current time or
 * false. parseSourceLibrary builds on getRequiredString and toStringMap and passes its own error
 * message to both.
 */
package app.belnetia

import io.heap.core.Options
import java.util.Date
import logging.LogLevel
import app.pageview.Pageview
import app.pageview.SourceInfo
import app.tracking.WebViewHeapFacade

/**
 * An absent or null value gives null. A present non-String value, such as 42, is logged and
 * thrown. An empty string is returned as is.
 */
@Throws(BridgeException::class)
fun Map<*, *>.getOptionalString(
    key: String,
    errorMessage: String,
    pipelineLogger: PipelineLogger
): String? {
    return when (val value = this[key]) {
        null -> null
        !is String -> {
            pipelineLogger.log(errorMessage)
            throw BridgeException()
        }
        else -> value
    }
}

/**
 * Unlike getOptionalString, both a missing value and an empty string fail here, so "" for a key
 * throws.
 */
@Throws(BridgeException::class)
fun Map<*, *>.getRequiredString(
    key: String,
    errorMessage: String,
    pipelineLogger: PipelineLogger
): String {
    val value = this[key]
    return when {
        value is String && value.isNotEmpty() -> value
        else -> {
            pipelineLogger.log(errorMessage)
            throw BridgeException()
        }
    }
}

/**
 * A missing key returns null without any lookup, and "none" selects the default pageview. An
 * unknown key also yields null, but only after a warning. Only a non-String key throws.
 */
@Throws(BridgeException::class)
fun LinkedHashMap<*, *>.resolvePageview(
    methodName: String,
    pageviewStore: PageviewStore,
    pipelineLogger: PipelineLogger
): Pageview? {
    val pageviewKey = getOptionalString(
        "pageviewKey",
        "BelneTiaSupport.$methodName received an invalid pageview key and will not complete the bridged method call.",
        pipelineLogger
    ) ?: return null

    return if (pageviewKey == "none") {
        Pageview.defaultPageview.value
    } else {
        // The store lookup is passed to the store's executor through runAndWait, and its result is
        // returned here.
        pageviewStore.executor.runAndWait { pageviewStore.getValue(pageviewKey) }.also {
            if (it == null) {
                pipelineLogger.logWarning(
                    "BelneTiaSupport.$methodName received a pageview key $pageviewKey does not exist. " +
                        "It may have been culled.",
                    null
                )
            }
        }
    }
}

/**
 * A missing entry gives an empty map, and a value that is not a map throws. A single non-String
 * key or null value rejects the whole conversion, so {"a": 1, 2: "b"} throws.
 */
@Throws(BridgeException::class)
fun Map<*, *>.toStringMap(
    key: String,
    errorMessage: String,
    pipelineLogger: PipelineLogger
): Map<String, Any> {
    val target = this[key] ?: return emptyMap()
    if (target !is Map<*, *>) {
        pipelineLogger.log(errorMessage)
        throw BridgeException()
    }
    return target.entries.associate {
        if (it.key is String && it.value != null) {
            it.key as String to it.value!!
        } else {
            pipelineLogger.log(errorMessage)
            throw BridgeException()
        }
    }
}

/**
 * Any Number is accepted as epoch milliseconds and truncated by toLong, so 1.5E12 becomes
 * 1500000000000. A missing value means the current time.
 */
@Throws(BridgeException::class)
fun LinkedHashMap<*, *>.parseTimestamp(
    methodName: String,
    pipelineLogger: PipelineLogger
): Date {
    val value = this["javascriptEpochTimestamp"]
    return when {
        value is Number -> Date(value.toLong())
        value == null -> Date()
        else -> {
            pipelineLogger.log(
                "BelneTiaSupport.$methodName received an invalid timestamp and " +
                    "will not complete the bridged method call."
            )
            throw BridgeException()
        }
    }
}

@Throws(BridgeException::class)
fun LinkedHashMap<*, *>.parseSourceLibrary(
    methodName: String,
    pipelineLogger: PipelineLogger
): SourceInfo? {
    // A missing sourceLibrary is allowed. Once it is present, name, version and platform must be
    // non-empty strings, while properties may be absent.
    val value = this["sourceLibrary"] ?: return null
    val errorMessage =
        "BelneTiaSupport.$methodName received an invalid sourceLibrary and " +
            "will not complete the bridged method call."

    if (value !is Map<*, *>) {
        pipelineLogger.log(errorMessage)
        throw BridgeException()
    }
    return SourceInfo(
        value.getRequiredString("name", errorMessage, pipelineLogger),
        value.getRequiredString("version", errorMessage, pipelineLogger),
        value.getRequiredString("platform", errorMessage, pipelineLogger),
        value.toStringMap("properties", errorMessage, pipelineLogger)
    )
}

@Throws(BridgeException::class)
fun LinkedHashMap<*, *>.parseLogLevel(
    pipelineLogger: PipelineLogger
): LogLevel {
    val errorMessage =
        "BelneTiaSupport.heapLogger_log received an invalid log level and " +
            "will not complete the bridged method call."
    // Matching is exact and case-sensitive, so "WARN" or "Info" falls to the error branch.
    return when (this.getRequiredString("logLevel", errorMessage, pipelineLogger)) {
        "trace" -> LogLevel.TRACE
        "debug" -> LogLevel.DEBUG
        "info" -> LogLevel.INFO
        "warn" -> LogLevel.WARN
        "error" -> LogLevel.ERROR
        "none" -> LogLevel.NONE
        else -> {
            pipelineLogger.log(errorMessage)
            throw BridgeException()
        }
    }
}

fun Options.applyGlobalOptions(): Options {
    val pendingOptions = WebViewHeapFacade.pendingOptions
    // With no pending options the receiver is returned unchanged.
    return if (pendingOptions != null) {
        // Copy of these options with two values taken from the pending options
        Options.b(this, pendingOptions.h(), pendingOptions.g(), 65495)
    } else {
        this
    }
}

/**
 * A missing key counts as false. A non-Boolean value, such as "true", is logged and also treated
 * as false instead of throwing.
 */
fun Any?.getBooleanOption(pipelineLogger: PipelineLogger, key: String): Boolean {
    return when (val option = (this as Map<*, *>)[key]) {
        null -> false
        is Boolean -> option
        else -> {
            pipelineLogger.log(
                "BelneTiaSupport.startRecording received option " +
                    "$key of incompatible type ${option.javaClass.simpleName}. " +
                    "It will be ignored."
            )
            false
        }
    }
}
