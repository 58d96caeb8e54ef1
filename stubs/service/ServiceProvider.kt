// Emarsys SDK stand-in: the service endpoints its requests go to (the servers aren't here), as the responses set them.
package service

class ServiceProvider {
    @JvmField val endpoints = HashMap<String, String>()
}
