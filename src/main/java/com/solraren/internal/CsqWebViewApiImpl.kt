/*
 * Passes web view calls from the CsqWebViewApi interface straight to CSQ, and turns numeric
 * interaction codes into InteractionKind values for WebViewHeapFacade, sending any tracking
 * failure to ErrorReporter instead of the caller.
 */
package com.solraren.internal

import android.content.Context
import app.tracking.WebViewHeapFacade
import app.tracking2.InteractionKind
import com.solraren.CSQ
import com.solraren.android.api.csq.CsqWebViewApi
import errors.ErrorReporter

object CsqWebViewApiImpl: CsqWebViewApi {
    override fun addUserProperties(properties: Map<String, Any>) {
        CSQ.addUserProperties(properties)
    }

    override fun identify(identity: String, options: String) {
        CSQ.identify(identity)
    }

    override fun optIn(context: Context) {
        CSQ.optIn(context)
    }

    override fun optOut() {
        CSQ.optOut()
    }

    override fun resetIdentity() {
        CSQ.resetIdentity()
    }

    override fun trackInteraction(type: Int, hierarchy: String, label: String?) {
        // Only the known web view event codes are forwarded; any other code is ignored
        val cseType = when (type) {
            100 -> InteractionKind.CHANGE
            6 -> InteractionKind.CLICK
            101 -> InteractionKind.SUBMIT
            else -> InteractionKind.UNSPECIFIED
        }
        // UNSPECIFIED also marks a code to skip: type 6 becomes CLICK and is tracked, while type 7
        // falls to else and nothing is sent.
        if (cseType != InteractionKind.UNSPECIFIED) {
            try {
                WebViewHeapFacade.trackWebViewEvent(cseType, hierarchy, label)
            } catch (death: ThreadDeath) {
                throw death
            } catch (throwable: Throwable) {
                ErrorReporter.reportError(throwable)
            }
        }
    }

}
