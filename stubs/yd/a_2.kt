// Emarsys SDK stand-in: a cart item as Predict reads it (price, quantity, id).
package yd

interface a_2 {
    fun a(): Double

    fun b(): Double

    fun getItemId(): String

    fun getPrice(): Double = a()

    fun getQuantity(): Double = b()
}
