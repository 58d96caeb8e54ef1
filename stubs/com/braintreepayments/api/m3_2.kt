// Emarsys SDK stand-in under its R8 name: the accessor of the SDK's component container (null before setup).
package com.braintreepayments.api

object m3_2 {
    @JvmStatic
    fun e(): Any? = jc.c_2.a_2.a
}
