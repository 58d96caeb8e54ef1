/*
 * Provides a user id that persists in preferences as a JSON config holding the id and the time it
 * was stored, and caches it in memory between calls. getUserId returns null while the opt-out flag
 * is set or missing. Otherwise it reuses the cached id or loads the stored one, or it creates and
 * stores a new random UUID when no valid stored id exists. An expired id is removed together with
 * related session keys, and a preferences listener clears the cache when the stored id is removed.
 */
package com.solraren.android.core.features.session

import com.solraren.android.core.communication.error.LogMonitor
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.preferences.PreferencesKey.IS_OPT_OUT
import com.solraren.android.core.features.preferences.PreferencesKey.IS_TRACKABLE
import com.solraren.android.core.features.preferences.PreferencesKey.LAST_SEGMENT
import com.solraren.android.core.features.preferences.PreferencesKey.SCREEN_NUMBER
import com.solraren.android.core.features.preferences.PreferencesKey.SESSION_ID
import com.solraren.android.core.features.preferences.PreferencesKey.USER_ID
import com.solraren.android.core.features.preferences.PreferencesStore
import com.solraren.android.core.utils.convertStackTraceToString
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Responsible for the USER ID logic.
 */
internal class UserIdHelper(
    private val preferencesStore: PreferencesStore,
    private val logMonitor: LogMonitor,
) : PreferencesStore.PreferencesStoreListener {

    companion object {
        const val USERID_CONFIG = "uid_config"
        /**
         * Field names inside the stored JSON config for the id and the time it was saved in epoch
         * milliseconds.
         */
        const val USERID = "uid"
        const val TIMESTAMP = "timestamp"

        /**
         * This is 390 days in milliseconds. 390*24*60*60 is the Int 33,696,000, and the trailing L
         * makes the last multiplication Long, giving 33,696,000,000 with no Int overflow.
         */
        const val USERID_TTL = 390 * 24 * 60 * 60 * 1000L // 390 Days
    }

    private var userId: String? = null
    private val logger = Logger("UserIdHelper")

    private fun generateUserId(): String {
        val userId = userIdFromPreferencesAndCheckTtl
        // An empty stored id counts as missing. A reused id keeps its original timestamp, so the
        // TTL runs from when the id was first stored, not from its last read.
        return if (userId != null && userId.isNotEmpty()) {
            userId
        } else {
            UUID.randomUUID().toString().also { storeUserId(it) }
        }
    }

    init {
        preferencesStore.registerOnChangedListener(this)
    }

    private fun isUserIdRemovedFromStorage(): Boolean {
        return !preferencesStore.contains(USER_ID)
    }

    private val isUserOptedOut: Boolean
        get() = preferencesStore.getBoolean(IS_OPT_OUT, true)

    /**
     * We want to be sure to return [userId] only if user has not opted out and an ID exists.
     */
    fun getUserId(): String? {
        // The opt-out check comes first, so a cached id is dropped as soon as the user opts out.
        // After the user opts back in, the next call reloads the stored id if it is still valid,
        // or creates a new one.
        when {
            isUserOptedOut -> userId = null
            userId == null -> userId = generateUserId()
        }

        return userId
    }

    /**
     * In case preferences are manually deleted, we want to be sure not to send an empty [userId].
     *
     * Also check the TTL of the USER ID
     */
    val userIdFromPreferencesAndCheckTtl: String?
        get() {
            logger.w("Retrieving last USER ID config from preferences")

            val lastUserIdConfig = preferencesStore.getString(USER_ID, null)
            if (!lastUserIdConfig.isNullOrEmpty()) {
                try {
                    val jsonObject = JSONObject(lastUserIdConfig)
                    val lastTimestamp = jsonObject.getLong(TIMESTAMP)
                    // For example, a timestamp stored 400 days ago exceeds the 390-day limit, so
                    // the config is treated as expired and null is returned.
                    if (System.currentTimeMillis() - lastTimestamp > USERID_TTL) {
                        logger.w("last USER ID is outdated, returning null")

                        // The USER ID is outdated, delete it and return null
                        // We will have to regenerate a new USER ID
                        preferencesStore.remove(
                            USER_ID,
                            SESSION_ID,
                            SCREEN_NUMBER,
                            LAST_SEGMENT,
                            IS_TRACKABLE,
                        )
                    } else {
                        // If the config lacks the uid or timestamp field, getString or getLong
                        // throws JSONException. The catch then handles it, null is returned, and
                        // the caller generates a new id.
                        val lastUserId: String = jsonObject.getString(USERID)
                        logger.w("last USER ID is valid, returning USER ID from preferences $lastUserId")
                        return lastUserId
                    }
                } catch (e: JSONException) {
                    logger.e(e, "Failed to deserialize last USER ID config with an exception")
                    logMonitor.error(
                        message = "Failed to deserialize last USER ID config with an exception",
                        exceptionName = e.javaClass.name,
                        exceptionReason = e.message ?: "",
                        exceptionStacktrace = e.convertStackTraceToString(),
                    )
                }
            } else {
                logger.w("last USER ID config is null")
            }
            return null
        }

    override fun onPreferenceChanged(key: PreferencesKey) {
        // Only a removal clears the cache. Writing a new value under USER_ID leaves the cached id
        // in place.
        if (key == USER_ID && isUserIdRemovedFromStorage()) {
            userId = null
        }
    }

    fun storeUserId(userId: String) {
        // The timestamp written here is the value the TTL check later compares against.
        val lastUserIdConfig = JSONObject().apply {
            put(USERID, userId)
            put(TIMESTAMP, System.currentTimeMillis())
        }
        try {
            preferencesStore.putString(USER_ID, lastUserIdConfig.toString())
            logger.d("Saving USER ID config to sharedPrefs.")
        } catch (e: JSONException) {
            logger.e(e, "Failed to serialize and store the USER ID config.")
            logMonitor.error(
                message = "Failed to serialize and store the USER ID config.",
                exceptionName = e.javaClass.name,
                exceptionReason = e.message ?: "",
                exceptionStacktrace = e.convertStackTraceToString(),
            )
        }
    }
}
