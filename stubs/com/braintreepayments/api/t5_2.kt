// Stand-in under a Braintree R8 name for a Guava future callback (R8 twin) that hands a future's outcome to a Result callback.
package com.braintreepayments.api

import com.google.common.util.concurrent.FutureCallback

class t5_2(@JvmField val callback: (Result<Any?>) -> Unit) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) = callback(Result.success(result))

    override fun onFailure(t: Throwable) = callback(Result.failure(t))
}
