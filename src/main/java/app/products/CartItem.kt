package app.products

class CartItem(val data: Map<String, Any>) : yd.a_2 {
    // Price of the item.
    override fun a(): Double {
        // Price accepts any Number, like quantity,
        // and is returned as a Double.
        return (this.data["price"] as Number).toDouble();
    }

    // Quantity of the item.
    override fun b(): Double {
        return (this.data["quantity"] as Number).toDouble();
    }

    override fun getItemId(): String {
        return (this.data["id"] as String);
    }
}
