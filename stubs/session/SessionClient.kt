// Stand-ins for an unidentified library's session client and request (renamed): the client resolves a request with options.
package session

interface SessionRequest

interface SessionClient {
    fun resolve(request: SessionRequest, options: Any?): Any?
}
