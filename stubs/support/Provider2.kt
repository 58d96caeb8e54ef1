// Stand-in for Play measurement's flag supplier interface (renamed).
package support

interface Provider2 {
    fun zza(): Any?
}
