package pigeon

/** A camerax CameraIntegerRange pigeon_newInstance call: its failure goes to target. */
class CameraIntegerRangeRequest(@JvmField val target: Any?)
