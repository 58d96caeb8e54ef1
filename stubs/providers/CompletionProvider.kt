// Emarsys SDK stand-in: the provider of a request's completion handler.
package providers

interface CompletionProvider : di.Provider
