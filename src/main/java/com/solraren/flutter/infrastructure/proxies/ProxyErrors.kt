package com.solraren.flutter.infrastructure.proxies

/** Failures of the proxy factories; the channel answers them as errors. */
sealed class ProxyErrors(message: String) : IllegalStateException(message) {
    /** The chosen SDK bridge (legacy or CSQ) has no implementation of the proxy asked for. */
    class ProxyNotFoundForBridge(val bridgeName: String) :
        ProxyErrors("No proxy implementation for the bridge $bridgeName")
}
