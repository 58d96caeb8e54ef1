/*
 * Single callback that fires when a window's content changes.
 */
package app.window

interface ContentChangeListener {

    fun onContentChanged()
}
