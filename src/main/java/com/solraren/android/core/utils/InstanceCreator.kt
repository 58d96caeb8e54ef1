package com.solraren.android.core.utils

/**
 * Makes a new pooled object for [ObjectPool].
 */
interface InstanceCreator {
    fun create(): Any
}

/**
 * A small pool of reusable objects made by [creator].
 */
internal class ObjectPool<T : Any>(private val creator: InstanceCreator, private val maxSize: Int = 16) {
    private val free = ArrayDeque<T>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun obtain(): T = free.removeLastOrNull() ?: creator.create() as T

    @Synchronized
    fun recycle(instance: T) {
        if (free.size < maxSize) free.addLast(instance)
    }
}
