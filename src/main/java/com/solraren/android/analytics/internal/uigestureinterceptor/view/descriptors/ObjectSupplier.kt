package com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors

/**
 * Supplies an object that may not exist, such as the Compose integration.
 */
interface ObjectSupplier<T> {
    fun get(): T?
}

/**
 * A target's identifier, such as its view path.
 */
typealias ViewDescriptor2 = ViewIdentifierDescriptor
