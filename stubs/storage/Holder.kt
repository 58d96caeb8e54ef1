// Stand-in for the holder a merged library's factory makes (renamed); only its kind is kept.
package storage

class Holder(@JvmField val kind: Int)
