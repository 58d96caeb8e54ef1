package webcompat

import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat

/** androidx.webkit's WebSettingsCompat for one WebSettings: whether the WebView may darken pages algorithmically. */
class WebSettingsAdapter(private val settings: WebSettings) {
    fun setAllowed(allow: Boolean) = WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, allow)

    companion object {
        @JvmStatic fun of(settings: WebSettings) = WebSettingsAdapter(settings)
    }
}
