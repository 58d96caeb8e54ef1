// Stand-in for kotlinx-serialization's composite decoder (renamed).
package app.serialization.decoding

interface StructureDecoder
