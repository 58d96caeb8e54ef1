/*
 * One object acts as a Flutter message handler, a reply callback, a node visitor and an
 * input-content helper, and the integer kind decides which role it plays and what type target must
 * hold. As a message handler, onMessage picks a branch by kind and casts target to that branch's
 * API type. It then reads positional arguments from a list message, does the work, and answers
 * with a one-element success list or a three-element error list of code, message and details. As a
 * reply callback, reply reads that same error shape back, using target as the channel name.
 */
package app.channels

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.appcompat.widget.AppCompatEditText
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.video.Recorder
import app.util.ResourceUtils
import bridge.ArgumentHolder
import camerax.AspectRatio
import camerax.AspectRatioStrategyApi
import camerax.AspectRatioStrategyFallbackRule
import camerax.CameraApiException
import camerax.RecorderApi
import camerax.RecorderProxy
import camerax.ResultListener
import content.ContentPayload
import content.ContentReceiver
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.h_2
import io.flutter.plugins.webviewflutter.v
import nodes.CDataNode
import nodes.DataNode
import nodes.Node
import nodes.TextNode
import paths.PathMessages
import paths.PathPlugin
import replies.FirestoreErrorHandler
import traversal.NodeVisitor
import webview.CookieManagerApi
import webview.FlutterError2
import webview.MixedContentMode
import webview.ProxyRegistrar
import webview.WebViewSettingsHost

/** Serves several message channels, a reply callback and a text visitor; [kind] selects the behaviour. */
class ChannelMessageHandler(val target: Any?, val kind: Int) :
    BasicMessageChannel.Reply<Any>, BasicMessageChannel.MessageHandler<Any>, NodeVisitor {

    /**
     * Stores the channel name as target with kind 1, which is the pairing that reply reads.
     */
    constructor(owner: ArgumentHolder, channelName: String) : this(channelName, 1)

    /**
     * Collects text into the StringBuilder held in target. Text, data and CDATA nodes each append
     * their getText; other node types and depth are ignored, so a traversal concatenates text in
     * visit order.
     */
    override fun visit(node: Node?, depth: Int) {
        val builder = target as StringBuilder
        when (node) {
            is TextNode -> {
                builder.append(node.getText())
            }
            is DataNode -> {
                builder.append(node.getText())
            }
            is CDataNode -> {
                builder.append(node.getText())
            }
        }
    }

    /**
     * Turns content committed by an input method into a content payload and passes it to the
     * AppCompatEditText held in target. Returns true only when performReceiveContent returns null,
     * and false when the read permission cannot be obtained.
     */
    fun commitContentImage(e: InputContentInfo, i: Int, bundle: Bundle?): Boolean {
        val view = target as AppCompatEditText
        var extras: Bundle? = bundle
        // Bit 1 of the flags asks for a read-permission grant, honoured only on API 25 and above;
        // for example, flags 3 takes this path and flags 2 does not.
        if (Build.VERSION.SDK_INT >= 25 && (i and 1) != 0) {
            try {
                e.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = e.impl.getInputContentInfo() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }

        // Pack the content into a ClipData object.
        val clip = e.impl.run {
            ClipData(description, ClipData.Item(getContentUri()))
        }

        // API 31 and above use the platform builder and older releases use the compat one; both
        // get the same clip and source value 2, so the receiver sees the same payload either way.
        val builder: ContentPayload.Builder = if (Build.VERSION.SDK_INT >= 31) {
            ContentPayload.PlatformBuilder(clip, 2)
        } else {
            ContentPayload.CompatBuilder().apply {
                clipData = clip
                source = 2
            }
        }

        builder.setLinkUri(e.impl.getLinkUri())
        builder.setExtras(extras);

        val result = ContentReceiver.performReceiveContent(view, builder.build())
        return result == null
    }

    /**
     * Every branch replies exactly once. The argument casts sit before each try, so a malformed
     * message throws out of onMessage instead of producing an error reply.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        when (kind) {
            // Replies with the absolute path of each external cache dir, and failures are wrapped
            // by PathMessages.wrapError rather than built inline like the other branches.
            2 -> {
                val api = target as PathMessages.PathApi?
                var wrapped: ArrayList<Any?> = ArrayList()
                try {
                    val plugin = api as PathPlugin
                    val result = ArrayList<String>()
                    // getExternalCacheDirs holds null for a storage volume that is unavailable, so
                    // with one of two volumes missing the path list has one element.
                    for (file in plugin.context.getExternalCacheDirs()) {
                        if (file != null) {
                            result.add(file.absolutePath)
                        }
                    }
                    // The reply is an outer list whose first element is the path list, for example
                    // [["/a", "/b"]].
                    wrapped.add(0, result)
                } catch (exception: Throwable) {
                    wrapped = PathMessages.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            // message[0] is the identifier under which the process-wide CookieManager instance is
            // registered in the instance manager.
            3 -> {
                val api = target as h_2?
                val identifierArg = (message as List<Any?>)[0] as Long
                var wrappedList: List<Any?>
                try {
                    ((api as CookieManagerApi).registrar as ProxyRegistrar).instanceManager
                        .addInstance(identifierArg, CookieManager.getInstance())
                    // A list holding only null marks success for a call that returns nothing.
                    wrappedList = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    // A FlutterError2 keeps its own code, message and details. Any other throwable
                    // becomes its simple class name, its toString() and a text built from its
                    // stack trace and cause, so the caller always receives three elements.
                    wrappedList = if (exception is FlutterError2) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ",
                                Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrappedList)
            }

            4 -> {
                val api = target as v?
                val args = message as List<Any?>
                val settings = args[0] as WebSettings
                // message is [WebSettings, MixedContentMode]; the enum ordinal, not the enum
                // itself, decides the platform value.
                val modeArg = args[1] as MixedContentMode
                var wrappedList: List<Any?>
                try {
                    // A target that is not a WebViewSettingsHost fails this cast inside the try
                    // and is answered with an error reply.
                    api as WebViewSettingsHost
                    // Ordinal 0 maps to 0 (MIXED_CONTENT_ALWAYS_ALLOW), 1 to 2
                    // (COMPATIBILITY_MODE) and 2 to 1 (NEVER_ALLOW). Any other ordinal leaves the
                    // setting unchanged but still replies success.
                    when (modeArg.ordinal) {
                        0 -> settings.setMixedContentMode(0)
                        1 -> settings.setMixedContentMode(2)
                        2 -> settings.setMixedContentMode(1)
                    }
                    wrappedList = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    wrappedList = if (exception is FlutterError2) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ",
                                Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrappedList)
            }

            6 -> {
                val api = target as AspectRatioStrategyApi?
                val args = message as List<Any?>
                // message is [instance id, AspectRatio, fallback rule]; an AspectRatioStrategy
                // built from the mapped integers is registered under the id.
                val instanceArg = args[0] as Long
                val aspectRatioArg = args[1] as AspectRatio
                val fallbackRuleArg = args[2] as AspectRatioStrategyFallbackRule
                var wrappedList: List<Any?>
                try {
                    // A null target throws here, inside the try, and so is reported as an error
                    // reply.
                    val instanceManager = api!!.registrar.instanceManager
                    // Ordinals 0, 1 and 2 map to 1, 0 and -1, and any later ordinal maps to -2;
                    // for example, ordinal 1 yields ratio 0.
                    val ratio = when (aspectRatioArg.ordinal) {
                        0 -> 1
                        1 -> 0
                        2 -> -1
                        else -> -2
                    }
                    // Fallback ordinal 0 becomes 1, ordinal 1 becomes 0 and any other becomes -1,
                    // so both arguments at ordinal 0 build AspectRatioStrategy(1, 1).
                    val rule = when (fallbackRuleArg.ordinal) {
                        0 -> 1
                        1 -> 0
                        else -> -1
                    }
                    instanceManager.addInstance(instanceArg, AspectRatioStrategy(ratio, rule))
                    wrappedList = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    wrappedList = if (exception is CameraApiException) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ",
                                Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrappedList)
            }

            7 -> {
                val api = target as ResultListener?
                val args = message as List<Any?>
                // message is [instance id, width, height], all Longs; a Size built from them is
                // registered under the id.
                val instanceArg = args[0] as Long
                val widthArg = args[1] as Long
                val heightArg = args[2] as Long
                var wrappedList: List<Any?>
                try {
                    api!!.registrar.instanceManager
                        .addInstance(instanceArg, Size(widthArg.toInt(), heightArg.toInt()))
                    wrappedList = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    wrappedList = if (exception is CameraApiException) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ",
                                Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrappedList)
            }

            else -> {
                // Every kind not matched above lands here: message[0] is a Recorder, and the reply
                // is its aspect ratio widened to Long.
                val api = target as RecorderApi?
                val recorder = (message as List<Any?>)[0] as Recorder
                var wrappedList: List<Any?>
                try {
                    // The cast only checks target's type; the reply value comes from the Recorder
                    // argument, not from target.
                    api as RecorderProxy
                    wrappedList = ResourceUtils.singletonList2(recorder.aspectRatio.toLong())
                } catch (exception: Throwable) {
                    wrappedList = if (exception is CameraApiException) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ",
                                Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrappedList)
            }
        }

    }

    /**
     * In the reply-callback role, a list with more than one element is read as code, message and
     * details into a ChannelError. Any non-list reply, null included, goes to
     * createConnectionError with the channel name. An empty or one-element list takes neither
     * path.
     */
    override fun reply(o: Any?) {
        val channelName = target as String?
        if (o is List<*>) {
            val errorList: List<*> = o
            if (errorList.size > 1) {
                FirestoreErrorHandler.ChannelError(
                    errorList[0] as String?,
                    errorList[1] as String?,
                    errorList[2])
            }
        } else {
            FirestoreErrorHandler.createConnectionError(channelName)
        }
    }

}
