package webfeatures

import androidx.webkit.WebViewFeature

/** androidx.webkit's feature checks as CameraMessageHandler's webview branch reads them. */
object WebViewFeatures {
    /** What WebSettingsAdapter.setAllowed (algorithmic darkening) needs of the WebView. */
    @JvmField val settingsFeature = Feature(WebViewFeature.ALGORITHMIC_DARKENING)

    class Feature(private val name: String) {
        fun isSupported(): Boolean = WebViewFeature.isFeatureSupported(name)
    }
}
