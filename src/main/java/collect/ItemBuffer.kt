/*
 * Declares a buffer that accepts values of T and yields snapshot lists of S.
 */
package collect

import kotlin.jvm.internal.Lambda

internal interface ItemBuffer<T, S> {
    fun process(downstream: Lambda<Any?>)
    fun add(value: T)
    fun snapshot(downstream: Lambda<Any?>): ArrayList<S>?
    fun isEmpty(): Boolean
}
