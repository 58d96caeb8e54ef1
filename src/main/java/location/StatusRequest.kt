package location

import io.flutter.plugin.common.MethodChannel

/** An isLocationServiceEnabled call waiting for the location client's answer. */
class StatusRequest(@JvmField val methodResult: MethodChannel.Result)
