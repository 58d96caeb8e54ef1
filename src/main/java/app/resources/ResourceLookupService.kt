package app.resources

/** Gives the text resource lookup, made on first use. */
interface ResourceLookupService {
    interface Provider : ResourceLookup {
        fun get(): TextResources
    }
}
