package checks

import helpers.checkProvided

/** The provider check under the name app.tasks.RemoteConfigProvider uses. */
object Logger2 {
    @JvmStatic
    fun checkNotNull(instance: Any?) = logging.Logger2.checkProvided(instance)
}
