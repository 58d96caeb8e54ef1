package paths

/** path_provider's pigeon messages under the names the temporary and external-cache handlers use. */
object PathMessages {
    interface PathApi : pathprovider.PathProviderMessages.PathProviderApi

    @JvmStatic fun wrapError(exception: Throwable): ArrayList<Any?> = pathprovider.PathProviderMessages.wrapError(exception)
}
