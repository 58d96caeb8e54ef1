package io.flutter.plugins.firebase.crashlytics

/** An error reported from Dart, recorded by Crashlytics with Dart's stack. */
class FlutterError(message: String) : Exception(message)
