// Stand-in for the Firebase context type one merged constructor takes (renamed again): environment's.
package context

typealias Context2 = environment.Context2
