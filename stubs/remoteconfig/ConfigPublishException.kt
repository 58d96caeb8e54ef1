// Stand-in for Firebase Remote Config's rollouts-publishing failure.
package remoteconfig

class ConfigPublishException(message: String?) : Exception(message)
