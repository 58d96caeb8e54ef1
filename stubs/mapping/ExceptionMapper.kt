// Stand-in for Cloud Firestore's status-to-exception mapping (renamed): the Firestore exception whose code follows the call's status.
package mapping

import com.google.firebase.firestore.FirebaseFirestoreException
import rpc.RpcStatus

object ExceptionMapper {
    @JvmStatic
    fun toException(status: RpcStatus): FirebaseFirestoreException {
        val code = FirebaseFirestoreException.Code.values().firstOrNull { it.name == status.code } ?: FirebaseFirestoreException.Code.UNKNOWN
        return FirebaseFirestoreException(status.description ?: status.code, code, status.cause)
    }
}
