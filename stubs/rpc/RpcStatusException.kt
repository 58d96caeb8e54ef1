// Stand-in for gRPC's status and status exceptions (not served; Firestore's transport is a server's): a call's status code and description.
package rpc

class RpcStatus(@JvmField val code: String, @JvmField val description: String?, @JvmField val cause: Throwable? = null)

class RpcStatusException(@JvmField val status: RpcStatus) : Exception(status.description)

class RpcStatusRuntimeException(@JvmField val status: RpcStatus) : RuntimeException(status.description)
