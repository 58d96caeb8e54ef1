// Emarsys SDK stand-in: the push facade's completion listener under the name its client interface takes.
package app.products

typealias PaymentCallback = ja.CompletionListener
