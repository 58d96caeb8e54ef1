/*
 * Exposes the image picker host API to Dart. onAttachedToEngine binds pickImages through setUp,
 * which wraps each incoming message in a ReplyResult, and also binds the pickVideos, pickMedia and
 * retrieveLostResults channels. Attaching to an activity builds an ImagePickerDelegate, registers
 * it for activity and permission results, and stores it in activityState; detaching clears that
 * field. pick reads activityState, so a pick made while no activity is attached is answered at
 * once with a no_activity error, and otherwise the delegate holds the ReplyResult until the picker
 * or camera returns.
 */
package imagepicker

import android.app.Activity
import imagepicker.ImagePickerMessages.GeoLocationData
import imagepicker.ImagePickerMessages.ImageSource
import imagepicker.ImagePickerMessages.SourceCamera
import imagepicker.ImagePickerMessages.SourceType
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/**
 * image_picker: its host API on `dev.flutter.pigeon.image_picker_android.ImagePickerApi.<method>`.
 * Each pick goes through the delegate of the activity it is attached to, and is answered when the
 * picker or camera returns.
 */
class ImagePickerPlugin : FlutterPlugin, ActivityAware, ImagePickerMessages.FormDataGetter {
    /** The attached activity and its delegate. */
    class ActivityState(@JvmField val activity: Activity?, @JvmField val delegate: ImagePickerDelegate)

    /**
     * Null before the first activity attach and after each detach; pick treats a null state, or a
     * null activity inside it, as "no foreground activity".
     */
    @JvmField
    var activityState: ActivityState? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The pickImages message is the list [SourceType, ImageOptions, GeoLocationData] decoded
        // by PigeonCodec; a cast that fails here throws inside setUp's try and is answered through
        // wrapError.
        setUp(binding.binaryMessenger, mapOf(
            "pickImages" to { a, result -> pick(a[0] as SourceType, a[1] as ImagePickerMessages.ImageOptions, a[2] as GeoLocationData, result) },
        ))
        // pickMedia's and pickVideos' handlers are in the tree: video/o_2 kind 5, core/impl/PigeonDispatcher kind 5.
        BasicMessageChannel<Any?>(binding.binaryMessenger, "$PREFIX.pickVideos", ImagePickerMessages.PigeonCodec)
            .setMessageHandler(androidx.camera.core.impl.PigeonDispatcher(this, 5))
        BasicMessageChannel<Any?>(binding.binaryMessenger, "$PREFIX.pickMedia", ImagePickerMessages.PigeonCodec)
            .setMessageHandler(androidx.camera.video.o_2(this, 5))
        // Replies with a one-element list holding null, the same shape ReplyResult.success builds
        // with its result at index 0, so Dart reads it as "nothing lost".
        BasicMessageChannel<Any?>(binding.binaryMessenger, "$PREFIX.retrieveLostResults", ImagePickerMessages.PigeonCodec)
            .setMessageHandler { _, reply -> reply.reply(arrayListOf(null)) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /** Starts a pick of images from [source]: the camera, or the gallery (one item or several). */
    private fun pick(source: SourceType, imageOptions: ImagePickerMessages.ImageOptions, options: GeoLocationData, result: ReplyResult) {
        // Both the state and its activity must be present; otherwise the error reply is sent and
        // no delegate method is called.
        val delegate = activityState?.takeIf { it.activity != null }?.delegate
            ?: return result.error(ImagePickerMessages.PickerError("no_activity", "image_picker plugin requires a foreground activity."))
        // If the delegate does not take this result as its pending one, the caller gets the
        // already-active error and no picker or camera is started.
        if (!delegate.setPendingMethodCallAndResult(imageOptions, null, result)) {
            return ImagePickerDelegate.finishWithAlreadyActiveError(result)
        }
        // Camera facing changes only when Dart sent a camera; with none, the delegate keeps
        // whatever facing it already had.
        source.camera?.let {
            delegate.cameraFacing = if (it == SourceCamera.FRONT) ImagePickerDelegate.CameraFacing.FRONT else ImagePickerDelegate.CameraFacing.REAR
        }
        // For example, limit 5 gives 5, while a null limit or one of 1 or less gives
        // MediaStore.getPickImagesMaxLimit() on SDK 33 and later, and Int.MAX_VALUE before that.
        val limit = ImagePickerUtils.getLimitFromOption(options)
        when {
            // The camera is used only for a single pick: a CAMERA source with allowMultiple true
            // falls to chooseImages and opens the gallery.
            source.source == ImageSource.CAMERA && !options.allowMultiple -> delegate.takeWithCamera(false)
            else -> delegate.chooseImages(options.allowMultiple, options.usePhotoPicker, limit)
        }
    }

    /**
     * A new delegate per attach; adding it as both listeners is what routes the picker's and the
     * permission dialog's results back to it.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        val delegate = ImagePickerDelegate(binding.activity)
        binding.addActivityResultListener(delegate)
        binding.addRequestPermissionsResultListener(delegate)
        activityState = ActivityState(binding.activity, delegate)
    }

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    /**
     * After a configuration change a fresh delegate is built for the new activity, and the
     * previous one is no longer reachable through activityState.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        activityState = null
    }

    companion object {
        private const val PREFIX = "dev.flutter.pigeon.image_picker_android.ImagePickerApi"

        /** One channel per pick method; each answers through its ReplyResult once the pick is done. */
        private fun setUp(messenger: BinaryMessenger, methods: Map<String, (List<Any?>, ReplyResult) -> Unit>) {
            // Each map entry gets its own channel named PREFIX plus the method name, all sharing
            // PigeonCodec.
            for ((method, call) in methods) {
                BasicMessageChannel<Any?>(messenger, "$PREFIX.$method", ImagePickerMessages.PigeonCodec).setMessageHandler { message, reply ->
                    val result = ReplyResult(ArrayList(), reply)
                    try {
                        call(message as List<Any?>, result)
                    } catch (e: Throwable) {
                        // Any Throwable, a PickerError included, becomes the [code, message,
                        // details] list built by wrapError.
                        result.error(e)
                    }
                }
            }
        }
    }
}
