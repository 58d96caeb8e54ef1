package performance

/** firebase_performance's host API and its types under the names core/impl/PigeonDispatcher imports them by. */
typealias PerformanceApi = tracing.MessageApi

typealias HttpMetricAttributes = tracing.HttpMetricAttributes

/** The host method's reply: [null] when done, else the error. */
typealias MetricCallback = camerax.ReplyCallback
