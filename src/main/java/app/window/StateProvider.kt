/*
 * Supplies the current SpyState whenever it is asked.
 */
package app.window

interface StateProvider {

    fun state(): SpyState
}
