package remoteservice

/** The map's UI settings proxy under the name core/impl/PigeonDispatcher casts it to. */
typealias ServiceProxy = service.StatusServiceProxy
