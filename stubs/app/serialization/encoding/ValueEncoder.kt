// Stand-in for kotlinx-serialization's encoder (renamed).
package app.serialization.encoding

interface ValueEncoder
