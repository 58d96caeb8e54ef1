// Stand-in for an unidentified library's request context (renamed): the options a session request is resolved with.
package requests

class RequestContext(@JvmField val options: Any?)
