// Stand-in for the Emarsys SDK's REST client (renamed): sends each request through net.quatafen.HttpTransport on its own thread.
package network

import callback.RequestCallback
import connection.ConnectionProvider
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import net.quatafen.HttpTransport
import request.RequestModel
import timestamp.TimestampProvider

/**
 * On the executor, send opens, configures and connects the connection, writes the payload, reads
 * the response, disconnects, then passes the response, or any exception, to the callback.
 */
open class RequestSender @JvmOverloads constructor(
    private val connectionProvider: ConnectionProvider,
    private val timestampProvider: TimestampProvider = TimestampProvider(),
    private val executor: Executor = Executors.newSingleThreadExecutor()
) {
    open fun send(requestModel: RequestModel, callback: RequestCallback) {
        executor.execute {
            try {
                val connection = connectionProvider.provideConnection(requestModel)
                HttpTransport.configureConnection(connection, requestModel)
                connection.connect()
                HttpTransport.writePayload(connection, requestModel)
                val response = HttpTransport(requestModel, connectionProvider, timestampProvider)
                    .readResponse(connection)
                connection.disconnect()
                callback.onCompleted(response, null)
            } catch (e: Exception) {
                callback.onCompleted(null, e)
            }
        }
    }
}
