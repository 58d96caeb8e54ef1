/*
 * Contract for objects that expose a name alongside an untyped payload.
 */
package app.identity

interface Identifiable {
    val payload: Any
    val name: String
}
