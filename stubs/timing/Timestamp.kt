// Stand-in for Firebase Performance's timer under a further name.
package timing

typealias Timestamp = Timer
