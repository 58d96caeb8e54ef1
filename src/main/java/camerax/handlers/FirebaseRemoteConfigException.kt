/*
 * Throwable carrying a message, optional details map and fixed code string.
 */
package camerax.handlers

class FirebaseRemoteConfigException(override val message: String?, val details: HashMap<String, Any>?):Throwable() {
    val code = "firebase_remote_config"
}
