package app.logging

/** The SDK logger under the name these callers use. */
typealias Logger = logging.Logger
