// Stand-in for Glide's lifecycle listener (renamed).
package s7

interface Lifecycle {
    fun onStart()
    fun onStop()
    fun onDestroy()
}
