// Emarsys SDK stand-in: the core handler under the name the in-app push task uses.
package handler

typealias SdkHandler = threading.HandlerHolder.Core
