// Stand-in for the WebView bridge's message router (renamed; nothing in the tree registers a route): typed JSON messages from pages end here.
package ss

import org.json.JSONObject

object MessageRouter {
    @JvmStatic
    fun route(type: String, json: JSONObject) {
    }
}
