package app.data

import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState

/**
 * Sends what a store holds to the server, at most [maxRetries] batches of [batchSize] messages a
 * call; false when the server failed and the rest waits for the next call.
 */
interface Uploader {
    fun upload(dataStore: DataStore2, environmentState: EnvironmentState, batchSize: Int, maxRetries: Int): Boolean
}
