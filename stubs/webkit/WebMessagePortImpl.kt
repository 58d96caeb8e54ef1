// Stand-ins for androidx.webkit's port implementation, reply proxy and feature check (renamed; their renamed signatures meet no served type).
package webkit

import app.decoding.WebMessagePort
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

class WebMessagePortImpl(@JvmField val kind: Int) : WebMessagePort {
    @JvmField
    var delegate: WebMessagePortBoundaryInterface? = null
}

class JsReplyProxy(@JvmField val boundary: JsReplyProxyBoundaryInterface)

object WebFeature {
    @JvmField
    val messagePayload = Feature("WEB_MESSAGE_ARRAY_BUFFER")

    class Feature(private val name: String) {
        fun isSupported(): Boolean = androidx.webkit.WebViewFeature.isFeatureSupported(name)
    }
}
