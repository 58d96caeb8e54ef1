package qa

/** The proxy handler that runs calls on the SDK's core thread, under its R8 name. */
internal typealias b_2<T> = proxy.MainThreadProxyHandler<T>
