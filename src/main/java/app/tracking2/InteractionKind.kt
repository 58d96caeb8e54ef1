/*
 * Pairs each interaction kind one-to-one with the TrackProtos built-in kind stored in builtinKind;
 * UNSPECIFIED maps to BUILTIN_KIND_UNSPECIFIED.
 */
package app.tracking2

import io.heap.core.common.proto.*
import io.heap.core.common.proto.TrackProtos

enum class InteractionKind(val builtinKind: TrackProtos.Interaction.BuiltinKind) {
    UNSPECIFIED(TrackProtos.Interaction.BuiltinKind.BUILTIN_KIND_UNSPECIFIED),
    CLICK(TrackProtos.Interaction.BuiltinKind.BUILTIN_KIND_CLICK),
    TOUCH(TrackProtos.Interaction.BuiltinKind.BUILTIN_KIND_TOUCH),
    CHANGE(TrackProtos.Interaction.BuiltinKind.BUILTIN_KIND_CHANGE),
    SUBMIT(TrackProtos.Interaction.BuiltinKind.BUILTIN_KIND_SUBMIT)
}
