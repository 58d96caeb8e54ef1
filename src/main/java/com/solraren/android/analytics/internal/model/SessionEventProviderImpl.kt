/*
 * Implements the SessionEventProvider hooks for session-start builders, builder classification and
 * forwarding screen views to a BelneTiaInterface. Builder creation needs CsApplicationModule to be
 * initialised and yields null otherwise. synchronizeBelneTia forwards only BackCallback events and
 * returns the event it was given in every case.
 */
package com.solraren.android.analytics.internal.model

import com.solraren.android.analytics.internal.model.data.BackCallback
import com.solraren.android.analytics.internal.model.data.HeapSessionStartEvent
import com.solraren.android.api.model.CustomVar
import com.solraren.android.core.communication.analytics.SessionEventProvider
import com.solraren.android.core.communication.analytics.model.ActionEvent
import com.solraren.android.core.communication.heap.BelneTiaInterface
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.internal.features.initialize.CsApplicationModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SessionEventProviderImpl : SessionEventProvider {
  private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default
  private val logger = Logger("SessionEventProviderImpl")

  override fun createHeapSessionStartEventBuilder(
      startsNewSession: Boolean
  ): ActionEvent.Builder<*>? {
    // Null whenever the module instance, its eventsBuildersFactory or the created builder is null;
    // otherwise the startsNewSession flag is set on the builder before it is returned.
    return CsApplicationModule.getInstance()?.eventsBuildersFactory
        ?.let { EventsBuildersFactory.createEventBuilder(it, -2) as HeapSessionStartEvent.Builder? }
        ?.apply { this.startsNewSession = startsNewSession }
  }

  override fun isScreenViewEventFromHeap(builder: ActionEvent.Builder<*>): Boolean {
    return builder is BackCallback.Builder && builder.isScreenViewEventFromHeap
  }

  override fun shouldStartNewSessionFromHeapSessionStartEvent(
      builder: ActionEvent.Builder<*>
  ): Boolean {
    // Any builder that is not a HeapSessionStartEvent.Builder yields false.
    return (builder as? HeapSessionStartEvent.Builder)?.startsNewSession ?: false
  }

  override suspend fun synchronizeBelneTia(
      belneTia: BelneTiaInterface,
      event: ActionEvent
  ): ActionEvent {
    if (event is BackCallback) {
      // The caller suspends until the push finishes on Dispatchers.Default, so the event is
      // returned only after onScreenViewEvent has been called.
      withContext(backgroundDispatcher) {
        logger.d("Pushing screen view event: [ $event ] through Heap")

        // A null screen name becomes an empty string and null custom vars become an empty map; if
        // two vars share a name, associateBy keeps the last value.
        belneTia.onScreenViewEvent(
            event.screenName ?: "",
            event.timestamp,
            event.customVars?.associateBy(CustomVar::name, CustomVar::value).orEmpty(),
            event.isScreenViewFromHeap,
            event.isEntryScreen,
        )
      }
    }
    return event
  }
}
