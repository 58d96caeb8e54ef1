package vr

/** The SDK's failsafe under the name the lifecycle tracker uses. */
typealias ErrorReporter = errors.ErrorReporter
