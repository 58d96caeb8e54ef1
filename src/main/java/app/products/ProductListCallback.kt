/*
 * Sends the outcome of a task or product query back to a Flutter MethodChannel. onComplete reports
 * only success or failure as a boolean. postProducts checks the b field first, then the a field.
 * Each product is flattened into a string-keyed map before the list is posted to mainHandler. When
 * both fields are null, null is returned at once on the calling thread.
 */
package app.products

import androidx.camera.camera2.impl.g_2
import androidx.camera.core.imagecapture.a0_2
import app.catalog.ProductItem
import app.products.EmarsysPlugin.Companion.mainHandler
import com.braintreepayments.api.a2_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.flutter.plugin.common.MethodChannel

internal class ProductListCallback(result: MethodChannel.Result) : OnCompleteListener<a2_2>, ja.ResultListener {
    override fun onComplete(task: Task<a2_2>) {
        if (task.isSuccessful) {
            result.success(true)
        } else {
            result.success(false)
        }
    }

    /**
     * The constructor result is kept here because postProducts has a parameter of the same name,
     * so this.result must be used there.
     */
    private val result: MethodChannel.Result = result

    override fun postProducts(result: a2_2) {
        val handler = mainHandler
        if (result.b != null) {
            // The b field takes precedence: when it is set, any products in the a field are
            // ignored.
            handler.post(a0_2(3, this.result, result.b as Throwable))
        } else if (result.a != null) {
            val products: MutableList<Map<String, Any?>> = ArrayList()
            for (item in (result.a as List<ProductItem>)) {
                val product: Map<String, Any?> = mapOf(
                    "id" to item.id,
                    "name" to item.name,
                    "image_url" to item.imageUrl.toString(),
                    "product_link" to item.link,
                    "price" to (item.price?.toDouble() ?: 0.0f),
                    "rating" to item.customFields["c_rating"].toString()
                )
                products.add(product)
            }

            handler.post(g_2(1, this.result, products))
        } else {
            // This call is not posted through mainHandler, unlike the other two branches.
            this.result.success(null)
        }
    }
}
