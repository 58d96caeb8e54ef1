package com.solraren

import com.solraren.internal.TrackingConsent

/** The stored consent as CSQ reads and sets it. */
internal var TrackingConsent.isOptedIn: Boolean
    get() = isOptedIn()
    set(optedIn) = setOptedIn(optedIn)

/** The consent store once some call has made it with a context; null before. */
internal fun TrackingConsent.Companion.getInstance(): TrackingConsent? = instance
