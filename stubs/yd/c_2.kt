// Emarsys SDK stand-in: a Predict recommendation logic (its name, options and variants).
package yd

class c_2(@JvmField val data: Map<String, String>, @JvmField val logicName: String, @JvmField val variants: List<String>) {
    companion object a_2 {
        /** The CART logic over the given items: their ids, "|"-separated, under "ca". */
        fun a(cartItems: List<yd.a_2>): c_2 =
            c_2(mapOf("ca" to cartItems.joinToString("|") { it.getItemId() }), "CART", emptyList())
    }
}
