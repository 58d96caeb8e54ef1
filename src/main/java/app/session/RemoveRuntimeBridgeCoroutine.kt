/*
 * Stops recording on the given runtime bridge and does nothing else.
 */
package app.session

import io.heap.core.api.plugin.contract.RuntimeBridge

suspend fun removeRuntimeBridge(bridge: RuntimeBridge) {
    bridge.onStopRecording()
}
