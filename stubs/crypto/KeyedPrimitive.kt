// Tink's Mac (served) under the name a merged legacy-key primitive constructor uses.
package crypto

typealias KeyedPrimitive = com.google.crypto.tink.Mac
