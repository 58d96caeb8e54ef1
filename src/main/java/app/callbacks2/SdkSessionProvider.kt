/*
 * Invoking returns sdkSession() of the SdkComponents from aa_2.m(), failing the cast otherwise.
 */
package app.callbacks2

import com.braintreepayments.api.aa_2
import jc.SdkComponents

object SdkSessionProvider : () -> Any? {
    override fun invoke(): Any? {
        return (aa_2.m() as SdkComponents).sdkSession()
    }
}
