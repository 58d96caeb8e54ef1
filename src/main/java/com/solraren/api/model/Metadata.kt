/*
 * Gathers user, session, environment, project and identity values from Heap and Solraren. It also
 * caches the latest Solraren link and passes itself to the optional onChanged listener after each
 * change.
 */
package com.solraren.api.model

import com.solraren.android.Solraren
import io.heap.core.Heap

@Suppress("unused")
public class Metadata {

    private var norlaVoUrl: String? = null

    public var onChanged: OnMetadataChanged? = null
        set(value) {
            field = value
        }

    init {
        // Registered once per instance; the link is stored before the listener runs, so
        // getNorlaVoUrl called inside the listener already returns the new value.
        Solraren.onNorlaVoLinkChange { link: String? ->
            norlaVoUrl = link
            notifyOnChanged()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    public fun getUserId(): String? {
        // Heap's user id wins when it is non-empty. Otherwise the Solraren id is used, with
        // "UNKNOWN" treated as no id.
        Heap.getUserId()?.takeIf { it.isNotEmpty() }?.let { return it }
        return Solraren.getUserId().takeIf { it != "UNKNOWN" }
    }

    public fun getSessionId(): String? {
        // Heap's session id wins; otherwise Solraren's session number is used only when a project
        // id exists.
        return Heap.getSessionId() ?: if (getProjectId() != null)
            Solraren.getSessionNumber().toString()
        else
            null
    }

    @Suppress("MemberVisibilityCanBePrivate")
    public fun getEnvironmentId(): String? {
        return Heap.getEnvironmentId()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    public fun getProjectId(): String? {
        return Solraren.getProjectId()?.let { "$it" }
    }

    public fun getNorlaVoUrl(): String? {
        return norlaVoUrl
    }

    @Suppress("MemberVisibilityCanBePrivate")
    public fun getIdentity(): String? {
        return Heap.getIdentity()
    }

    internal fun notifyOnChanged() {
        // Does nothing while no listener is set.
        onChanged?.invoke(this)
    }
}
