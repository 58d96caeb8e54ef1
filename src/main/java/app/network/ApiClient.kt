package app.network

import app.data.DataStore2
import app.data.InfoBuilder
import app.data.Uploader
import app.upload.DataUploader
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import java.net.URI

/** The SDK's client of the capture API at [baseUri]. */
class ApiClient(infoBuilder: InfoBuilder, val baseUri: URI) : Uploader {
    private val uploader = DataUploader(infoBuilder, baseUri)

    override fun upload(dataStore: DataStore2, environmentState: EnvironmentState, batchSize: Int, maxRetries: Int): Boolean =
        uploader.upload(dataStore, environmentState, batchSize, maxRetries)

    /** The client once made; later base URIs don't replace it. */
    class Holder {
        @Volatile
        var instance: ApiClient? = null
    }
}
