package app.products

class CartItem(val data: Map<String, Any>) : yd.a_2 {
    // Price of the item.
    override fun a(): Double {
        // Price must already be a Double; an integer such as 5 fails the cast, unlike quantity,
        // which accepts any Number.
        return (this.data["price"] as Double);
    }

    // Quantity of the item.
    override fun b(): Double {
        return (this.data["quantity"] as Number).toDouble();
    }

    override fun getItemId(): String {
        return (this.data["id"] as String);
    }
}
