package camerax

import io.flutter.plugin.common.BasicMessageChannel

/** A pigeon host method's completion callback: its Result, a value or an error. */
typealias TaskCallback = (Result<Any?>) -> Unit

/** A FlutterApi call's outcome as the camerax callbacks hand it on: the Result of the call. */
class ResultWrapper<T>(@JvmField val result: Result<T>)

/**
 * Answers an asynchronous host method on its channel once its Result comes: `[value]` (`[null]`
 * for a void method, kind 2) or the error's `[code, message, details]`.
 */
class ReplyCallback(private val reply: BasicMessageChannel.Reply<Any?>, private val kind: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        val error = result.exceptionOrNull()
        reply.reply(when {
            error is CameraApiException -> listOf(error.code, error.message, error.details)
            error != null -> listOf(error.javaClass.simpleName, error.toString(), "Cause: " + error.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(error))
            kind == 2 -> listOf(null)
            else -> listOf(result.getOrNull().takeIf { it != Unit })
        })
    }
}

/** The Dart instance whose strong reference native code asked Dart to drop. */
class RemovalRequest(@JvmField val identifier: Long)

/** A CameraCharacteristics pigeon_newInstance call: its failure goes to callback. */
class CharacteristicsInstanceCallback(@JvmField val callback: Any?)

/** A ResolutionStrategy pigeon_newInstance call: its failure goes to callback. */
class ResolutionStrategyInstanceCallback(@JvmField val callback: Any?)
