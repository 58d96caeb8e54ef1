package app.callback

/** A VideoRecordEventFinalize pigeon_newInstance call: its failure goes to callback. */
class VideoRecordCallback(@JvmField val callback: Any?)
