/*
 * Declares the callbacks a listener gets when a session starts or ends, a payment result arrives,
 * or the user cancels.
 */
package app.listeners

import app.core.support.SessionMetadata
import app.monitoring.TaskResultAdapter
import com.braintreepayments.api.aa_2
import java.util.UUID

interface SessionCallback {
    fun onSessionStarted(sessionID: UUID, sessionMetadata: SessionMetadata)
    fun onSessionEnded()
    fun onPaymentResult(paymentMethod: TaskResultAdapter?, result: aa_2?)
    fun onCancel()
}
