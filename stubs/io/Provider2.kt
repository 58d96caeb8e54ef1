// Stand-in for Play measurement's flag supplier interface (renamed again).
package io

interface Provider2 {
    fun value(): Any?
}
