/*
 * Reads Metadata's values through Kotlin properties; each read calls the matching getter again, so
 * nothing is held here.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.api.model.Metadata

/** The metadata's values as the proxies read them. */
internal val Metadata.userId get() = getUserId()
internal val Metadata.sessionId get() = getSessionId()
internal val Metadata.identity get() = getIdentity()
internal val Metadata.environmentId get() = getEnvironmentId()
internal val Metadata.projectId get() = getProjectId()
internal val Metadata.norlaVoUrl get() = getNorlaVoUrl()
