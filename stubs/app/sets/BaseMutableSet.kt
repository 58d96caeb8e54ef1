// The standard library's AbstractMutableSet under the name the map builder's entry set extends (its argument is R8's, unused).
package app.sets

abstract class BaseMutableSet<E>(@Suppress("UNUSED_PARAMETER") kind: Int) : AbstractMutableSet<E>()
