// The callable a task is made from (java.util.concurrent.Callable) under the name a merged runnable uses.
package dispatch

typealias TaskCallable = java.util.concurrent.Callable<Any?>
