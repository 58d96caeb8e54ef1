// Stand-in for Lyft Kronos' DNS resolver under an R8 merged name ([a] the merged kind): a host's addresses.
package factories

import java.net.InetAddress

class FactorySelector(@JvmField val a: Int) {
    fun resolve(host: String): Array<InetAddress> = InetAddress.getAllByName(host)
}
