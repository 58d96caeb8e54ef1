/*
 * Packs several one-argument functions into one class: a chooses the branch and b_4 is cast to
 * what that branch needs. Modes 0 and 1 forward to camera and carousel helpers, and mode 2 fills
 * in a serial descriptor for a sealed class. Mode 3 logs a failed Result, and every other mode
 * turns a Result into a Flutter channel reply.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package androidx.camera.lifecycle

import android.util.Log

import androidx.camera.core.CameraX

import kotlinx.serialization.builtins.serializer

import camerax.ErrorLogger

import com.dorsalin.widget.FlutterInAppContentBlockCarousel

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

import initializers.DescriptorInitializer

import io.flutter.plugin.common.BasicMessageChannel

import pluginerrors.PluginException

import kotlinx.serialization.SealedClassSerializer

// [a] selects which function this instance acts as; [b_4] holds the object it works on.
class b_2(
    @JvmField val b_4: Any?,
    @JvmField val a: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (a) {
            // Mode 0 passes the CameraX held in b_4, with the input cast to Void?, to
            // LifecycleCameraProviderImpl.c.
            0 -> return LifecycleCameraProviderImpl.c(b_4 as CameraX, input as Void?)
            1 -> return FlutterInAppContentBlockCarousel.a(b_4 as FlutterInAppContentBlockCarousel, input as List<Any?>)
            2 -> {
                val serializer = b_4 as SealedClassSerializer<*>
                val builder = input as ClassSerialDescriptorBuilder
                // The descriptor gets two elements in order: a String "type" and a contextual
                // "value". The value's name embeds the base class's simple name, giving for
                // example Sealed<Shape> for a base class Shape.
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Sealed<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL,
                        *emptyArray<SerialDescriptor>(),
                        builder = DescriptorInitializer(serializer, 1)
                    )
                )
                // The serializer's annotations are copied onto the descriptor after both elements
                // are added.
                builder.annotations = serializer.annotations
                return Unit
            }
            3 -> {
                val outcome = input as Result<*>
                // Only failures are logged, tagged FallbackStrategy with b_4 passed first; a
                // success returns Unit without logging.
                if (outcome.isFailure) {
                    ErrorLogger.log(b_4, "FallbackStrategy", outcome.exceptionOrNull())
                }
                return Unit
            }
            else -> {
                val reply = b_4 as BasicMessageChannel.Reply<Any?>
                val error = (input as Result<*>).exceptionOrNull()
                // A failure becomes [code, message, null] for a PluginException, or [class name,
                // text, cause and stack trace] for anything else.
                val output = if (error != null) {
                    if (error is PluginException) {
                        listOf(error.code, error.errorMessage, null)
                    } else {
                        listOf(
                            error.javaClass.simpleName,
                            error.toString(),
                            "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error)
                        )
                    }
                } else {
                    // A success replies with a list holding a single null, the same shape as the
                    // success replies in a_2.
                    ArrayList<Any?>(1).apply { add(null) }
                }
                reply.reply(output)
                return Unit
            }
        }
    }
}
