package storage

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData

/** Reads one named argument of a Dart call, as the agents cast it. */
object ModeTask {
    @JvmStatic
    fun readArgument(name: String, data: ExecutionData): Any? = data.call.argument<Any?>(name)
}
