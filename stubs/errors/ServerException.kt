// Stand-in for Firebase Remote Config's server exception (renamed; the realtime backend is a server's): the HTTP status and the message it answered.
package errors

class ServerException(@JvmField val httpStatusCode: Int, message: String?, @JvmField val code: Int) : Exception(message)
