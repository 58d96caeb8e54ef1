package com.braintreepayments.api

import com.google.common.util.concurrent.FutureCallback

/** A CameraX future's callback under its R8 name: hands the outcome to the camerax host method's completion (t_2 kind 7). */
class t5_2(private val callback: (Result<Any?>) -> Unit) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) = callback(Result.success(result))

    override fun onFailure(t: Throwable) = callback(Result.failure(t))
}
