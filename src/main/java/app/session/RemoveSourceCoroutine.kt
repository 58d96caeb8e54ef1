/*
 * Stops recording on the held source; an empty holder does nothing.
 */
package app.session

import io.heap.core.api.plugin.contract.Source
import kotlin.jvm.internal.Ref

suspend fun removeSource(source: Ref.ObjectRef<Source?>) {
    source.element?.onStopRecording()
}
