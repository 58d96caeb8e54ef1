// Stand-in for Datadog's data-store reader (renamed): the file store it reads from.
package identity

class AnonymousIdReader(@JvmField val store: Any)
