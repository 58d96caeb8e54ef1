// Stand-in for the Emarsys cart item (renamed): yd's.
package items

typealias ItemHolder = yd.a_2
