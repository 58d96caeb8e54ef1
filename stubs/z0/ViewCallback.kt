// Stand-in for a merged library's reset callback (renamed).
package z0

interface ViewCallback {
    fun onReset()
}
