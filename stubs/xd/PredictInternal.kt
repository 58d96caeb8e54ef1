// Emarsys SDK stand-in: Predict keeps what is tracked to it (item views with the category and search term they came from, carts,
// purchases, tags) and recommends from those items; the logging variant (no merchant id) keeps nothing and recommends nothing.
package xd

import app.catalog.ProductItem
import com.braintreepayments.api.a2_2
import ja.ResultListener
import yd.a_2
import yd.c_2

class PredictInternal(private val state: jc.b_2, private val logging: Boolean) : h_2 {
    class ItemView(val itemId: String, val categoryPath: String?, val searchTerm: String?)

    private var categoryPath: String? = null
    private var searchTerm: String? = null

    override fun g(contactFieldId: Int, contactFieldValue: String) {
        if (!logging) {
            state.predictContact = "$contactFieldId:$contactFieldValue"
        }
    }

    override fun f() {
        if (!logging) {
            state.predictContact = null
        }
    }

    private fun track(event: String) {
        if (!logging) {
            state.trackedEvents.add(event)
        }
    }

    /** Item view. */
    fun a(itemId: String) {
        track("itemView $itemId")
        if (!logging) {
            state.itemViews.add(ItemView(itemId, categoryPath, searchTerm))
        }
    }

    /** Category view: the items viewed next belong to it. */
    fun e(categoryPath: String) {
        track("categoryView $categoryPath")
        if (!logging) {
            this.categoryPath = categoryPath
            searchTerm = null
        }
    }

    /** Search term: the items viewed next were found by it, outside any category. */
    fun i(searchTerm: String) {
        track("searchTerm $searchTerm")
        if (!logging) {
            this.searchTerm = searchTerm
            categoryPath = null
        }
    }

    /** Cart: replaces the cart. */
    fun h(items: List<a_2>) {
        track("cart " + items.joinToString(",") { it.getItemId() })
        if (!logging) {
            state.cart = items.map { it.getItemId() }
            items.forEach { state.prices[it.getItemId()] = it.a() }
        }
    }

    /** Purchase: the order's items, bought together. */
    fun c(orderId: String, items: List<a_2>) {
        track("purchase $orderId " + items.joinToString(",") { it.getItemId() })
        if (!logging) {
            state.purchases[orderId] = items.map { it.getItemId() }
            items.forEach { state.prices[it.getItemId()] = it.a() }
        }
    }

    fun d(tag: String, attributes: Map<String, Any>?) {
        track("tag $tag" + (attributes?.let { " $it" } ?: ""))
    }

    /** Recommends viewed items for the logic, the most viewed first. */
    fun b(logic: c_2, listener: ResultListener) {
        if (logging) {
            listener.postProducts(a2_2(IllegalStateException("Predict is not enabled: no merchant id"), null))
            return
        }
        val views = state.itemViews
        val viewed = views.map { it.itemId }
        val item = logic.data["v"]?.removePrefix("i:")
        val category = logic.data["vc"]
        val ids: List<String> = when (logic.logicName) {
            "CART" -> viewed.filter { it !in logic.data["ca"].orEmpty().split("|") }
            "POPULAR" -> views.filter { category == null || it.categoryPath?.startsWith(category) == true }.map { it.itemId }
            "CATEGORY" -> views.filter { it.categoryPath == category }.map { it.itemId }
            "SEARCH" -> views.filter { it.searchTerm == logic.data["q"] }.map { it.itemId }
            "ALSO_BOUGHT" -> state.purchases.values.filter { item in it }.flatten()
            "RELATED" -> {
                val categories = views.filter { it.itemId == item }.mapNotNull { it.categoryPath }
                views.filter { it.categoryPath in categories }.map { it.itemId }
            }
            else -> viewed.reversed().distinct()
        }
        val ranked = if (logic.logicName == "HOME" || logic.logicName == "PERSONAL") {
            ids
        } else {
            ids.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.map { it.key }
        }
        val products = ranked.filter { it != item }.map {
            ProductItem(it, it, null, null, state.prices[it]?.toFloat(), emptyMap())
        }
        listener.postProducts(a2_2(null, products))
    }
}
