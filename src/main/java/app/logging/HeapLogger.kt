package app.logging

/** The SDK logger under the name the store and notification source use. */
typealias HeapLogger = logging.Logger
