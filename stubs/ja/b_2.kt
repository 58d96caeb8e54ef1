// Emarsys SDK stand-in (the SDK is not served and is a marketing service): its entry point, setup and the push and Predict calls.
package ja

import config.SdkConfig
import jc.b_2 as Components

object b_2 {
    /** Setup: the first makes the component container, each sets the codes and the features they switch on. */
    @JvmStatic
    fun c(config: ma.j_2) {
        // A first setup registers the SDK's response handlers on its core thread (the tree's app/worker/TaskRunnable kind 2).
        val components = jc.c_2.a_2.a ?: Components(config.application).also {
            it.b_4.coreHandler.post(app.worker.TaskRunnable(2, com.braintreepayments.api.v4_2(it.dependencyContainer), SdkConfig(config.application)))
        }
        components.applicationCode = config.mobileEngageApplicationCode
        components.merchantId = config.merchantId
        components.applyFeatures()
        jc.c_2.a_2.a = components
        vc.a_2.a_3.a = components
        zd.a_2.a_3.a = components
        fb.a_2.a_3.a = components
        app.registry.Registry.Holder.instance = components
    }

    /** Push. */
    @JvmStatic
    fun b(): PushInternal = jc.c_2.a_2.a!!.pushInternal

    /** Predict, or its logging variant when Predict is off. */
    @JvmStatic
    fun a(): xd.PredictInternal {
        val components = jc.c_2.a_2.a!!
        return if (app.features.FeatureRegistry.isEnabled(la.a_2.PREDICT)) components.s_3 else components.t
    }
}
