// Stand-in for the Emarsys SDK's connection provider (renamed): opens the connection of a request.
package connection

import java.net.HttpURLConnection
import request.RequestModel

fun interface ConnectionProvider {
    @Throws(java.io.IOException::class)
    fun provideConnection(requestModel: RequestModel): HttpURLConnection
}
