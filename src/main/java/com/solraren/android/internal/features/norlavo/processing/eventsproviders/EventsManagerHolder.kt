/*
 * Holds one EventsProvidersManager reference for passing as a single value.
 */
package com.solraren.android.internal.features.norlavo.processing.eventsproviders

internal class EventsManagerHolder(val eventsProvidersManager: EventsProvidersManager)
