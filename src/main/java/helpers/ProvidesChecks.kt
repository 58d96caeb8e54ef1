package helpers

import logging.Logger2

/** The check a provider method makes on what it provides: null is refused. */
fun Logger2.checkProvided(instance: Any?) {
    if (instance == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
