// Tink's Aead (served) under the name a merged legacy-key primitive constructor uses.
package primitive

typealias Primitive = com.google.crypto.tink.Aead
