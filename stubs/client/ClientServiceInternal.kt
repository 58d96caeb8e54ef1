// Emarsys SDK stand-in (renamed): the client service, which sends the device's client info (a) and reports to the listener.
package client

interface ClientServiceInternal {
    fun a(completionListener: ja.CompletionListener?)
}
