package camerax

/** camerax's pigeon APIs under the names core/impl/PigeonDispatcher casts them to. */
typealias FallbackStrategyPigeonApi = cameraplugin.FallbackStrategyApi

typealias PendingRecordingPigeonApi = xp.RecordingApi

typealias PendingRecordingProxyApi = xp.RecordingApi

typealias QualityConversions = VideoQualities
