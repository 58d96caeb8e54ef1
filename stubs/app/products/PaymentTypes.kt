// Emarsys SDK stand-in: the push facade's completion listener and the opened message's intent under the names its client interface takes.
package app.products

typealias PaymentCallback = ja.CompletionListener
typealias PaymentRequest = android.content.Intent
