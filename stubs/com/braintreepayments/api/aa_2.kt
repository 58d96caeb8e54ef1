// Emarsys SDK stand-in under its R8 name: the accessor of the SDK's component container (null before setup);
// merged into it (R8), Datadog's UUID deserializer for stored ids.
package com.braintreepayments.api

import java.util.UUID

object aa_2 {
    @JvmStatic
    fun m(): Any? = jc.c_2.a_2.a

    /** A stored id read back, or null when the text is no UUID. */
    fun a(text: String): Any? = try {
        UUID.fromString(text)
    } catch (e: IllegalArgumentException) {
        null
    }
}
