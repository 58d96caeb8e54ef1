package performance

/** firebase_performance's host API and its types under the names core/impl/PigeonDispatcher imports them by. */
typealias PerformanceApi = tracing.MessageApi

typealias HttpMetricAttributes = tracing.HttpMetricAttributes

/** The host method's reply: [what the metric holds] when done, else the error as FlutterFire gives it ([code, message, details]). */
class MetricCallback(private val reply: io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>, kind: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        val error = result.exceptionOrNull()
        reply.reply(if (error != null) firebasecore.ReplyingResult.wrapError(error) else listOf(result.getOrNull()))
    }
}
