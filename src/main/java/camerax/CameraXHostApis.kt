/*
 * Maps camerax pigeon host method names to channel handlers that call CameraX directly and answer
 * as pigeon does. Each handler reads the message as an argument list, runs its body and replies
 * through ReplyCallback. sync covers bodies whose return value is the answer. async hands the body
 * a completion for work that ends later, such as a ListenableFuture that complete listens to.
 * Constructors store the new object under Dart's identifier through create, so the registrar's
 * instance manager is the state all handlers share. The registrar needs a context before any
 * handler that reads one runs.
 */
package camerax

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.util.Size
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.MeteringPoint
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recording
import com.google.common.util.concurrent.ListenableFuture
import io.flutter.plugin.common.BasicMessageChannel
import java.io.File

/**
 * The camerax host methods whose handlers the tree doesn't hold: the plugin's own implementation of
 * them, on CameraX (its stand-in here), replying as pigeon does ([value] or [code, message, details]).
 */
class CameraXHostApis(private val registrar: AnalysisUseCaseHolder) {
    /**
     * This is a getter, so each use reads the registrar's current instance manager rather than one
     * captured at construction.
     */
    private val instances get() = registrar.instanceManager
    /**
     * This is read at call time, so it sees whichever context the plugin last set on the
     * registrar. A null context throws inside the body, and sync or async turn that into an error
     * reply.
     */
    private val context get() = registrar.context!!
    /**
     * A new executor is built from the current context on each use. Future listeners and
     * image-capture callbacks run on it, so done is called there.
     */
    private val mainExecutor get() = executors.ContextExecutors.fromContext(context)

    /**
     * Each key is the part of the channel name after the plugin prefix. For example,
     * "Recording.stop" is set up on dev.flutter.pigeon.camera_android_camerax.Recording.stop.
     */
    fun handlers(): Map<String, BasicMessageChannel.MessageHandler<*>> = mapOf(
        async("ProcessCameraProvider.getInstance") { _, done ->
            // the provider reaches the callback through the tree's app/worker/TaskRunnable kind 3
            val future = ProcessCameraProvider.getInstance(context)
            // The reply goes out only when done is called. Here done is handed, with the future,
            // to TaskRunnable, which runs once the future completes.
            future.addListener(app.worker.TaskRunnable(future, done), mainExecutor)
        },
        sync("ProcessCameraProvider.getAvailableCameraInfos") { a -> (a[0] as ProcessCameraProvider).availableCameraInfos },
        sync("Camera.getCameraInfo") { a -> (a[0] as Camera).cameraInfo },
        sync("CameraInfo.getExposureState") { a -> (a[0] as CameraInfo).exposureState },
        sync("LiveData.getValue") { a -> (a[0] as LiveDataHost.LiveDataWrapper).liveData?.value },
        sync("LiveData.observe") { a ->
            @Suppress("UNCHECKED_CAST")
            ((a[0] as LiveDataHost.LiveDataWrapper).liveData as androidx.lifecycle.LiveData<Any?>?)
                ?.observe(registrar.lifecycleOwner()!!, a[1] as androidx.lifecycle.Observer<Any?>)
            // observe returns Unit, so the body answers null explicitly; ReplyCallback sends it as
            // [null]. A wrapper holding no LiveData skips observe and still answers [null].
            null
        },
        async("CameraControl.startFocusAndMetering") { a, done ->
            complete((a[0] as CameraControl).startFocusAndMetering(a[1] as FocusMeteringAction), done)
        },
        sync("MeteringPointFactory.createPoint") { a -> (a[0] as MeteringPointFactory).createPoint((a[1] as Double).toFloat(), (a[2] as Double).toFloat()) },
        sync("MeteringPointFactory.createPointWithSize") { a ->
            (a[0] as MeteringPointFactory).createPoint((a[1] as Double).toFloat(), (a[2] as Double).toFloat(), (a[3] as Double).toFloat())
        },
        sync("FocusMeteringActionBuilder.disableAutoCancel") { a -> (a[0] as FocusMeteringAction.Builder).disableAutoCancel(); null },
        sync("FocusMeteringActionBuilder.build") { a -> (a[0] as FocusMeteringAction.Builder).build() },
        sync("FocusMeteringResult.isFocusSuccessful") { a -> (a[0] as androidx.camera.core.FocusMeteringResult).isFocusSuccessful },
        sync("ResolutionSelector.pigeon_defaultConstructor") { a ->
            val builder = ResolutionSelector.Builder()
            (a.getOrNull(2) as androidx.camera.core.resolutionselector.ResolutionStrategy?)?.let { builder.setResolutionStrategy(it) }
            (a.getOrNull(3) as androidx.camera.core.resolutionselector.AspectRatioStrategy?)?.let { builder.setAspectRatioStrategy(it) }
            // The selector is not returned. create stores it under a[0] and answers null.
            // getOrNull lets a message shorter than four items leave either strategy unset instead
            // of throwing.
            create(a, builder.build())
        },
        sync("ResolutionStrategy.pigeon_defaultConstructor") { a ->
            val size = a[1] as Size?
            create(a, androidx.camera.core.resolutionselector.ResolutionStrategy(size, (a[2] as Number?)?.toInt() ?: 0))
        },
        sync("Preview.pigeon_defaultConstructor") { a ->
            val builder = Preview.Builder()
            (a.getOrNull(2) as Long?)?.let { builder.setTargetRotation(it.toInt()) }
            // The codec delivers the rotation as a Long, and it is narrowed to Int. When the item
            // is missing or null, the builder keeps its default rotation.
            create(a, builder.build())
        },
        sync("ImageCapture.pigeon_defaultConstructor") { a ->
            val builder = ImageCapture.Builder()
            (a.getOrNull(2) as Long?)?.let { builder.setTargetRotation(it.toInt()) }
            (a.getOrNull(3) as CameraXFlashMode?)?.let { builder.setFlashMode(it.cameraX) }
            // The codec has already decoded the flash mode to a CameraXFlashMode (type 136).
            // cameraX gives the ImageCapture constant for it.
            create(a, builder.build())
        },
        sync("ImageCapture.setFlashMode") { a -> (a[0] as ImageCapture).setFlashMode((a[1] as CameraXFlashMode).cameraX); null },
        async("ImageCapture.takePicture") { a, done ->
            val file = File.createTempFile("CAP", ".jpg", context.cacheDir)
            (a[0] as ImageCapture).takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), mainExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    // The answer is the absolute path of the temp file created in cacheDir before
                    // the capture started.
                    override fun onImageSaved(results: ImageCapture.OutputFileResults) = done(Result.success(file.absolutePath))
                    // ImageCaptureException is not a CameraApiException. Dart therefore gets its
                    // simple class name as code, its toString as message, and its cause and stack
                    // trace as details.
                    override fun onError(exception: ImageCaptureException) = done(Result.failure(exception))
                })
        },
        sync("ImageAnalysis.clearAnalyzer") { a -> (a[0] as ImageAnalysis).clearAnalyzer(); null },
        sync("Recording.pause") { a -> (a[0] as Recording).pause(); null },
        sync("Recording.resume") { a -> (a[0] as Recording).resume(); null },
        sync("Recording.stop") { a -> (a[0] as Recording).stop(); null },
        sync("Recording.close") { a -> (a[0] as Recording).close(); null },
        sync("SystemServicesManager.pigeon_defaultConstructor") { a -> create(a, SystemServicesManager(SystemServicesApiImpl(registrar))) },
        sync("DeviceOrientationManager.pigeon_defaultConstructor") { a -> create(a, DeviceOrientationManager(DeviceOrientationApi(registrar))) },
        sync("DeviceOrientationManager.stopListeningForDeviceOrientationChange") { a ->
            val manager = a[0] as DeviceOrientationManager
            // A manager that never started listening has a null listener, so nothing is disabled,
            // and the method still answers [null].
            manager.listener?.disable()
            manager.listener = null
            null
        },
        sync("PigeonInternalInstanceManager.removeStrongReference") { a -> instances.remove(a[0] as Long); null },
        sync("CaptureRequestOptions.pigeon_defaultConstructor") { a ->
            val builder = CaptureRequestOptions.Builder()
            // Erasure leaves the cast to CaptureRequest.Key<Any?> unchecked at runtime. Each key
            // must already be a Key that the codec decoded from an identifier.
            @Suppress("UNCHECKED_CAST")
            (a[1] as Map<*, *>).forEach { (key, value) -> builder.setCaptureRequestOption(key as android.hardware.camera2.CaptureRequest.Key<Any?>, value) }
            create(a, builder.build())
        },
        sync("Camera2CameraControl.from") { a -> create(a, Camera2CameraControl.from(a[1] as CameraControl)) },
        // the options' outcome is answered by the tree's camera2/impl/CallbackInvoker kind 2
        "Camera2CameraControl.addCaptureRequestOptions" to BasicMessageChannel.MessageHandler<Any?> { message, reply ->
            val a = message as List<*>
            // This handler bypasses sync and async. The future's Result goes to CallbackInvoker
            // with the raw reply and kind 2, so the void answer is built there rather than by
            // ReplyCallback.
            complete((a[0] as Camera2CameraControl).addCaptureRequestOptions(a[1] as CaptureRequestOptions),
                { result -> androidx.camera.camera2.impl.CallbackInvoker(reply, 2)(result) })
        },
    )

    /** Dart's constructor: the instance under Dart's identifier (the message's first item). */
    private fun create(args: List<Any?>, instance: Any): Any? {
        // The identifier Dart chose is used rather than a new one, so later messages naming it
        // resolve to this object.
        instances.addDartCreatedInstance(args[0] as Long, instance)
        // Constructors are void towards Dart, so the reply is [null].
        return null
    }

    /**
     * This does not block: the listener runs after the future completes, so get() returns at once.
     * map defaults to identity. Callers here pass done straight on, so the future's value becomes
     * the answer.
     */
    private fun <T : Any> complete(future: ListenableFuture<T>, done: (Result<Any?>) -> Unit, map: (T?) -> Any? = { it }) {
        future.addListener({
            done(try {
                Result.success(map(future.get()))
            } catch (error: java.util.concurrent.ExecutionException) {
                // Unwrapping gives Dart the CameraX error instead of the ExecutionException
                // wrapper. The ExecutionException itself is kept when it has no cause.
                Result.failure(error.cause ?: error)
            })
        }, mainExecutor)
    }

    /**
     * The body's return value is the answer. runCatching turns any Throwable into an error reply,
     * including a ClassCastException from a wrongly typed argument. A null message becomes an
     * empty list, so a body reading a[0] then fails with IndexOutOfBoundsException, which is
     * answered as an error.
     */
    private fun sync(method: String, body: (List<Any?>) -> Any?): Pair<String, BasicMessageChannel.MessageHandler<Any?>> =
        method to BasicMessageChannel.MessageHandler { message, reply ->
            val callback = ReplyCallback(reply, 0)
            @Suppress("UNCHECKED_CAST")
            callback(runCatching { body(message as List<Any?>? ?: emptyList()) })
        }

    /**
     * The body owns the completion and should call it once, possibly later. Only an Exception
     * thrown before the body returns is caught here and answered as a failure.
     */
    private fun async(method: String, body: (List<Any?>, (Result<Any?>) -> Unit) -> Unit): Pair<String, BasicMessageChannel.MessageHandler<Any?>> =
        method to BasicMessageChannel.MessageHandler { message, reply ->
            val callback = ReplyCallback(reply, 0)
            @Suppress("UNCHECKED_CAST")
            try {
                body(message as List<Any?>? ?: emptyList(), callback)
            } catch (error: Exception) {
                callback(Result.failure(error))
            }
        }

    companion object {
        /** The request code of the camera permission request. */
        const val PERMISSIONS_REQUEST = 9796
    }
}

/** Why the camera permissions were not had: Dart's CameraPermissionsError. */
class CameraPermissionsError(@JvmField val errorCode: String, @JvmField val description: String) : encoder.EncodeResult()

/** Dart's flash modes, by index, and CameraX's value for each. */
enum class CameraXFlashMode(val cameraX: Int) { AUTO(ImageCapture.FLASH_MODE_AUTO), OFF(ImageCapture.FLASH_MODE_OFF), ON(ImageCapture.FLASH_MODE_ON) }
