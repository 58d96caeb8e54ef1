package com.solraren.android.core.features.session

/**
 * The current session as the rest of the SDK sees it.
 */
interface SessionInterface {
    val sessionId: Int
    val userId: String?

    fun getScreenNumber(): Int
}
