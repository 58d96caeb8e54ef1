// Datadog's byte-array helpers under the name its writer uses.
package encoding

typealias ByteArrays = bytes.ByteArrays
