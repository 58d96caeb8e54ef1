package messaging

/** A pigeon FlutterApi whose replies the merged handlers check. */
interface FlutterApi
