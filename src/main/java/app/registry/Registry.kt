/*
 * Process-wide slot for one SdkComponents reference, null until assigned.
 */
package app.registry

import app.sdk.SdkComponents

interface Registry {
    object Holder {
        var instance: SdkComponents? = null
    }
}
