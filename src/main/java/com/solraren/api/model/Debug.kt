package com.solraren.api.model

import com.solraren.api.contract.LogChannel
import io.heap.core.Heap

/**
 * Debug is used to adjust the internal logging level of the CS SDK.
 *
 * Dynamically adjusting the log level is possible during run-time.
 *
 * Logs can be redirected to another channel during run-time. The user defines
 * a log channel which receives logs sent by the CS SDK.
 *
 * @see setLogLevel
 */
@Suppress("unused")
public class Debug {

    /**
     * The level at which the SDK logs.
     *
     * Dynamically adjusting the log level is possible during run-time.
     */
    @Suppress("unused")
    public var logLevel: LogLevel = LogLevel.INFO
        set(value) {
            // The field is assigned first so that the getter read on the next line forwards the
            // new level to Heap.
            field = value
            Heap.setLogLevel(logLevel.toLegacy())
        }

    /**
     * Redirects logs to a custom channel.
     */
    public var logChannel: LogChannel = DefaultLogChannel()
        set(value) {
            field = value
            // Heap receives a fresh adapter wrapping the new channel on every assignment.
            Heap.setLogChannel(value.toLegacy())
        }

    /**
     * Setters do not run for initial values, so the defaults are pushed to Heap here at
     * construction.
     */
    init {
        Heap.setLogLevel(logLevel.toLegacy())
        Heap.setLogChannel(logChannel.toLegacy())
    }
}
