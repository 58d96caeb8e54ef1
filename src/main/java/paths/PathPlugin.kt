package paths

/** The path_provider plugin under the name the temporary and external-cache handlers use. */
typealias PathPlugin = pathprovider.PathProviderImpl
