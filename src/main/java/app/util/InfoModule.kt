package app.util

import app.data.InfoBuilder

/** Makes the SDK's info builder. */
object InfoModule {
    fun interface Factory {
        fun create(): InfoBuilder
    }
}
