// kotlinx-coroutines' CancellableContinuation (served) under the name a task listener uses.
package app.async

typealias CancellableCoroutine<T> = kotlinx.coroutines.CancellableContinuation<T>
