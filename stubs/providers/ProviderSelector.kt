// Stand-in for Lyft Kronos' datagram factory under an R8 merged name ([a] the merged kind): UDP sockets and packets.
package providers

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class ProviderSelector(@JvmField val a: Int) {
    fun socket(): DatagramSocket = DatagramSocket()

    fun packet(buffer: ByteArray, address: InetAddress, port: Int) = DatagramPacket(buffer, buffer.size, address, port)

    fun packet(buffer: ByteArray) = DatagramPacket(buffer, buffer.size)
}
