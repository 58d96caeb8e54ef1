/*
 * Bundles the events manager, a SystemInstantiable and the NorlaVo configuration into one
 * read-only value, with the same three fields as EventsProvidersParams.
 */
package com.solraren.android.internal.features.norlavo.processing.eventsproviders

import com.solraren.android.core.utils.SystemInstantiable
import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration

internal class EventsProvidersDependencies(
    val eventsProvidersManager: EventsProvidersManager,
    val systemInstantiable: SystemInstantiable,
    val configuration: NorlaVoConfiguration,
)
