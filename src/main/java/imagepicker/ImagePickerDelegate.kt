/*
 * Runs one media pick at a time for the Flutter image picker. setPendingMethodCallAndResult stores
 * the reply and options first; then chooseImages or takeWithCamera starts a gallery, photo-picker
 * or camera activity. Results come back through onActivityResult and onRequestPermissionsResult,
 * matched by request code. Picked items become file paths in the app's cache, images are resized
 * where the options ask, and the stored reply is answered. Clearing pendingResult after each
 * answer is what lets the next pick be accepted.
 */
package imagepicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.core.content.FileProvider
import io.flutter.plugin.common.PluginRegistry
import java.io.File

/**
 * Starts the picker or camera for a pick and answers its pending result with the picked files,
 * copied into the app's cache. One pick at a time: a second while one waits is refused.
 */
class ImagePickerDelegate(@JvmField val activity: Activity) :
    PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener {
    enum class CameraFacing { REAR, FRONT }

    /** Asks for the camera permission from the activity. */
    class PermissionManager(@JvmField val activity: Activity)

    @JvmField
    val permissionManager: PermissionManager? = PermissionManager(activity)

    /**
     * Read when a camera intent is built: FRONT adds the front-lens extras, REAR adds none.
     */
    @JvmField
    var cameraFacing = CameraFacing.REAR

    /**
     * State of the pick in progress. pendingCameraFile is set only while a capture is outstanding,
     * and every handled activity result clears it.
     */
    private var pendingResult: ReplyResult? = null
    private var pendingCameraFile: File? = null
    private var pendingImageOptions: ImagePickerMessages.ImageOptions? = null
    private var pendingVideoOptions: ImagePickerMessages.CameraDevice? = null

    /** Keeps the pick's options and answer; false when another pick is still waiting. */
    fun setPendingMethodCallAndResult(
        imageOptions: ImagePickerMessages.ImageOptions?,
        videoOptions: ImagePickerMessages.CameraDevice?,
        result: ReplyResult,
    ): Boolean {
        // The waiting pick keeps its options, and the new result is neither stored nor answered
        // here; finishWithAlreadyActiveError gives the refusal reply.
        if (pendingResult != null) return false
        pendingImageOptions = imageOptions
        pendingVideoOptions = videoOptions
        pendingResult = result
        return true
    }

    fun chooseImages(allowMultiple: Boolean, usePhotoPicker: Boolean, limit: Int) {
        val intent = when {
            usePhotoPicker && allowMultiple -> PickMultipleVisualMedia(limit).createIntent(activity, request(PickVisualMedia.ImageOnly))
            usePhotoPicker -> PickVisualMedia().createIntent(activity, request(PickVisualMedia.ImageOnly))
            else -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        }
        activity.startActivityForResult(intent, if (allowMultiple) REQUEST_CHOOSE_MULTI_IMAGE else REQUEST_CHOOSE_IMAGE)
    }

    /** Takes a picture or video with the camera, asking for the camera permission first where the app declares it. */
    fun takeWithCamera(video: Boolean) {
        val permissionManager = permissionManager
        // The permission is requested only when the helper says it is needed and it isn't granted
        // yet. The request code carries the choice of video or image through to
        // onRequestPermissionsResult.
        if (permissionManager != null && ImagePickerUtils.needRequestCameraPermission(permissionManager.activity) &&
            activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(arrayOf(Manifest.permission.CAMERA),
                if (video) REQUEST_CAMERA_VIDEO_PERMISSION else REQUEST_CAMERA_IMAGE_PERMISSION)
        } else if (video) {
            launchTakeVideoWithCameraIntent()
        } else {
            launchTakeImageWithCameraIntent()
        }
    }

    fun launchTakeImageWithCameraIntent() = launchCamera(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", REQUEST_TAKE_IMAGE)

    fun launchTakeVideoWithCameraIntent() = launchCamera(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", REQUEST_TAKE_VIDEO)

    /** The camera app writes what it takes to a file of the cache, handed over through the app's file provider. */
    private fun launchCamera(action: String, suffix: String, requestCode: Int) {
        // The temp file gets a unique name such as image_picker…jpg in the cache dir. It is kept
        // so onActivityResult can return its path.
        val file = File.createTempFile("image_picker", suffix, activity.cacheDir)
        pendingCameraFile = file
        // getUriForFile needs a FileProvider declared under this authority. The grant flags let
        // the camera app write to, and read from, this content URI.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".flutter.image_provider", file)
        val intent = Intent(action).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (requestCode == REQUEST_TAKE_VIDEO) {
            // Only video capture gets a duration limit, converted with toInt(), and only when the
            // video options set a maximum.
            pendingVideoOptions?.maxDurationSeconds?.let { intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, it.toInt()) }
        }
        if (cameraFacing == CameraFacing.FRONT) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1).putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
        }
        activity.startActivityForResult(intent, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        // Any other request code returns false, so the result stays for other listeners.
        if (requestCode != REQUEST_CAMERA_IMAGE_PERMISSION && requestCode != REQUEST_CAMERA_VIDEO_PERMISSION) return false
        // An empty grantResults, as when the request is interrupted, counts as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CAMERA_VIDEO_PERMISSION) launchTakeVideoWithCameraIntent() else launchTakeImageWithCameraIntent()
        } else {
            finishWithError("camera_access_denied", "The user did not allow camera access.")
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode !in REQUEST_CODES) return false
        // The camera file counts only for the two capture codes. For a choose result it is
        // ignored, and it is cleared either way.
        val camera = pendingCameraFile.takeIf { requestCode == REQUEST_TAKE_IMAGE || requestCode == REQUEST_TAKE_VIDEO }
        pendingCameraFile = null
        val paths = when {
            // A cancelled or failed activity answers with an empty list, not an error.
            resultCode != Activity.RESULT_OK -> emptyList()
            camera != null -> listOf(camera.path)
            else -> urisOf(data).map { copyToCache(it) }
        }.map { resizeIfNeeded(it) }
        // The reply is answered once and dropped. A matching result with no reply pending still
        // returns true.
        pendingResult?.success(paths)
        pendingResult = null
        return true
    }

    private fun finishWithError(code: String, message: String) {
        pendingResult?.error(ImagePickerMessages.PickerError(code, message))
        pendingResult = null
    }

    /**
     * As image_picker's ImageResizer: with image options that ask for a maximum or a lower quality, a picked
     * image is scaled down to fit the maximum width and height (its aspect kept) and written at that quality
     * beside the pick; a video, or what doesn't decode as an image, stays as it is.
     */
    private fun resizeIfNeeded(path: String): String {
        val options = pendingImageOptions ?: return path
        if (options.maxWidth == null && options.maxHeight == null && options.quality >= 100) return path
        // A path whose extension has no known MIME type is not taken for a video and goes on to
        // the decode attempt.
        if (MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.'))?.startsWith("video/") == true) return path
        val bitmap = BitmapFactory.decodeFile(path) ?: return path
        val width = bitmap.width.toDouble()
        val height = bitmap.height.toDouble()
        var targetWidth = options.maxWidth?.let { minOf(width, Math.round(it).toDouble()) } ?: width
        var targetHeight = options.maxHeight?.let { minOf(height, Math.round(it).toDouble()) } ?: height
        // Example: a 4000x3000 image with maxWidth and maxHeight of 1000 gives targets of 1000 and
        // 1000. Since 1000*3000/4000 = 750 is not above 1000, the height becomes 750, so the
        // result is 1000x750 with the aspect ratio kept.
        if (targetWidth < width || targetHeight < height) {
            if (targetWidth * height / width > targetHeight) {
                targetWidth = Math.round(targetHeight * width / height).toDouble()
            } else {
                targetHeight = Math.round(targetWidth * height / width).toDouble()
            }
        }
        val scaled = Bitmap.createScaledBitmap(bitmap, targetWidth.toInt(), targetHeight.toInt(), false)
        // The scaled copy sits beside the pick under the name "scaled_" plus the original name;
        // the original file stays.
        val target = File(File(path).parentFile, "scaled_" + File(path).name)
        target.outputStream().use {
            // PNG for bitmaps with alpha, JPEG otherwise; PNG is lossless and ignores the quality
            // value.
            scaled.compress(if (scaled.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, options.quality.toInt(), it)
        }
        return target.path
    }

    private fun urisOf(data: Intent?): List<Uri> {
        val clip = data?.clipData
        // A multi-selection arrives as ClipData, a single pick as data.data, and a result with no
        // data gives an empty list.
        return if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
    }

    /** Copies a picked item into the cache under its own name, keeping its extension. */
    private fun copyToCache(uri: Uri): String {
        val resolver = activity.contentResolver
        var name = uri.lastPathSegment?.substringAfterLast('/') ?: "image_picker"
        if (!name.contains('.')) {
            // A name without a dot gets the extension of the content's MIME type, so content of
            // type image/jpeg becomes "name.jpg".
            MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri))?.let { name += ".$it" }
        }
        // Each copy gets its own nanoTime-named folder, so two picks with the same file name don't
        // overwrite each other.
        val target = File(File(activity.cacheDir, "image_picker_" + System.nanoTime()).apply { mkdirs() }, name)
        resolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
        return target.path
    }

    private fun request(type: PickVisualMedia.VisualMediaType): PickVisualMediaRequest =
        PickVisualMediaRequest.Builder().setMediaType(type).build()

    companion object {
        // The two permission codes are left out of REQUEST_CODES because they arrive through
        // onRequestPermissionsResult, not onActivityResult.
        const val REQUEST_CHOOSE_IMAGE = 2342
        const val REQUEST_TAKE_IMAGE = 2343
        const val REQUEST_CAMERA_IMAGE_PERMISSION = 2345
        const val REQUEST_CHOOSE_MULTI_IMAGE = 2346
        const val REQUEST_CHOOSE_MEDIA = 2347
        const val REQUEST_CHOOSE_MULTI_VIDEO = 2348
        const val REQUEST_CHOOSE_VIDEO = 2352
        const val REQUEST_TAKE_VIDEO = 2353
        const val REQUEST_CAMERA_VIDEO_PERMISSION = 2355
        private val REQUEST_CODES = setOf(REQUEST_CHOOSE_IMAGE, REQUEST_TAKE_IMAGE, REQUEST_CHOOSE_MULTI_IMAGE,
            REQUEST_CHOOSE_MEDIA, REQUEST_CHOOSE_MULTI_VIDEO, REQUEST_CHOOSE_VIDEO, REQUEST_TAKE_VIDEO)

        @JvmStatic
        fun finishWithAlreadyActiveError(result: ReplyResult) {
            result.error(ImagePickerMessages.PickerError("already_active", "Image picker is already active"))
        }
    }
}
