package qa

/** The error-safe proxy handler under its R8 name. */
internal typealias d_2<T> = proxy.ExceptionSafeProxyHandler<T>
