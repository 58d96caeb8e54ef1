package web.storage

/** The settings that the SDK's script in a WebView reads: the environment and its current ids. */
data class HeapJsSettings(val values: Map<String, Any?>)
