// Stand-in for WorkManager's work spec (w: id a, generation t) and its generational id (n_2) under their R8 names.
package w3

class w(@JvmField val a: String, @JvmField val t: Int)

data class n_2(@JvmField val a: String, @JvmField val b: Int)
