// Emarsys SDK stand-in: a product that Predict recommends.
package app.catalog

import java.net.URL

class ProductItem(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val imageUrl: URL?,
    @JvmField val link: String?,
    @JvmField val price: Float?,
    @JvmField val customFields: Map<String, String?>,
)
