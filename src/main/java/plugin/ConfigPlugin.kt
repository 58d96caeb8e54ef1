package plugin

import config.ConfigComponent

/** FlutterFire's remote config plugin: how a config and its values are handed to Dart. */
object ConfigPlugin {
    @JvmStatic
    fun getConfigProperties(remoteConfig: ConfigComponent.RemoteConfig): Map<String, Any?> = hashMapOf(
        "fetchTimeout" to remoteConfig.fetchTimeoutInSeconds,
        "minimumFetchInterval" to remoteConfig.minimumFetchIntervalInSeconds,
        "lastFetchTime" to -1L,
        "lastFetchStatus" to "noFetchYet"
    )

    @JvmStatic
    fun parametersToMap(parameters: Map<String, ConfigComponent.Value>): Map<String, Any> =
        parameters.mapValues { (_, value) ->
            mapOf(
                "value" to value.asByteArray(),
                "source" to when (value.source) {
                    ConfigComponent.Value.SOURCE_DEFAULT -> "default"
                    ConfigComponent.Value.SOURCE_REMOTE -> "remote"
                    else -> "static"
                }
            )
        }
}
