// Stand-in for a Play services client's binder side (renamed; the service runs in Play services on a device): its service, a call on it, and the callback completing the call's task.
package app.gms.client

import app.gms.request.ServiceRequest
import com.google.android.gms.tasks.TaskCompletionSource

interface ServiceClient {
    fun getService(): Any
}

interface RemoteService {
    fun execute(request: ServiceRequest, callback: TaskCallback)
}

class TaskCallback(@JvmField val source: TaskCompletionSource<*>) {
    @Suppress("UNCHECKED_CAST")
    fun complete(result: Any?) = (source as TaskCompletionSource<Any?>).setResult(result)
}
