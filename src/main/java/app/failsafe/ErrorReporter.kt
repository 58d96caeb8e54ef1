package app.failsafe

/** The SDK's failsafe under the name the WebView facade uses. */
typealias ErrorReporter = errors.ErrorReporter
