package androidx.activity.result.contract

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import mediarequest.VisualMediaRequest

/**
 * The photo-picker contracts under the R8 names image_picker's merged handlers build them by: a_2
 * picks up to [maxItems] items, b_2 one. Their intents are the served contracts' (activity 1.8.1),
 * opened on the request's tab where the system picker takes one.
 */
class a_2(private val maxItems: Int) {
    fun createIntent(context: Context, request: VisualMediaRequest): Intent =
        b_2.withTab(PickMultipleVisualMedia(maxItems).createIntent(context, b_2.served(request)), request)

    object a_3 {
        /** How many items the system picker lets one pick take. */
        @JvmStatic
        fun a(): Int = if (Build.VERSION.SDK_INT >= 33) MediaStore.getPickImagesMaxLimit() else Int.MAX_VALUE
    }
}

open class b_2 {
    open fun createIntent(context: Context, request: VisualMediaRequest): Intent =
        withTab(PickVisualMedia().createIntent(context, served(request)), request)

    /** The tab the picker opens on. */
    class b_3 private constructor(@JvmField val launchTab: Int) {
        object a_2 {
            @JvmField
            val a = b_3(MediaStore.PICK_IMAGES_TAB_IMAGES)
        }
    }

    object c_2 {
        @JvmField
        val a: PickVisualMedia.VisualMediaType = PickVisualMedia.ImageAndVideo
    }

    object f_2 {
        @JvmField
        val a: PickVisualMedia.VisualMediaType = PickVisualMedia.VideoOnly
    }

    companion object {
        internal fun served(request: VisualMediaRequest): PickVisualMediaRequest =
            PickVisualMediaRequest.Builder().setMediaType(request.mediaType).build()

        internal fun withTab(intent: Intent, request: VisualMediaRequest): Intent {
            if (intent.action == MediaStore.ACTION_PICK_IMAGES && Build.VERSION.SDK_INT >= 35) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_LAUNCH_TAB, request.defaultTab.launchTab)
            }
            return intent
        }
    }
}
