/*
 * A state with exactly two values, Active or Inactive, each a singleton object.
 */
package app.window

sealed class SpyState {

    object Active : SpyState()

    object Inactive : SpyState()
}
