package mediarequest

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.a_2
import androidx.activity.result.contract.b_2

/** A photo-picker request as image_picker's handlers fill it: what to show, how many, and the tab to open on. */
class VisualMediaRequest {
    @JvmField
    var mediaType: PickVisualMedia.VisualMediaType = PickVisualMedia.ImageAndVideo

    @JvmField
    var maxItems: Int = a_2.a_3.a()

    @JvmField
    var defaultTab: b_2.b_3 = b_2.b_3.a_2.a
}
