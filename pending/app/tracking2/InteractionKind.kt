package app.tracking2

import io.heap.core.common.proto.TrackProtos

/**
 * Each kind maps one-to-one to a proto builtin kind, UNSPECIFIED included.
 */
enum class InteractionKind(val builtinKind: TrackProtos.Interaction.b_2) {
    UNSPECIFIED(TrackProtos.Interaction.b_2.BUILTIN_KIND_UNSPECIFIED),
    CLICK(TrackProtos.Interaction.b_2.BUILTIN_KIND_CLICK),
    TOUCH(TrackProtos.Interaction.b_2.BUILTIN_KIND_TOUCH),
    CHANGE(TrackProtos.Interaction.b_2.BUILTIN_KIND_CHANGE),
    SUBMIT(TrackProtos.Interaction.b_2.BUILTIN_KIND_SUBMIT)
}
