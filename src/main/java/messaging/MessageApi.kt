package messaging

/** A pigeon FlutterApi under the name lifecycle/a_2's secondary constructor takes it. */
typealias MessageApi = FlutterApi
