package webchrome

/** A WebChromeClient.onJsAlert call towards Dart: its outcome goes to the callback. */
typealias AlertCallbackHolder = camerax.CallbackHolder
