package app.transform

import analytics.solraren.PropertiesBatch
import logging.Logger2
import pipeline.Transformer
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The transformers that add properties to a batch's events, run in the order they were added,
 * once per batch.
 */
class TransformPipeline {
    val transformers = CopyOnWriteArrayList<Transformer>()
    private val transformed = Collections.newSetFromMap(java.util.WeakHashMap<PropertiesBatch, Boolean>())

    fun add(transformer: Transformer) {
        if (transformers.none { it.name == transformer.name }) transformers.add(transformer)
    }

    /** A batch begins with a session or user change; its transformers run when it is first stored. */
    fun startSession(batch: PropertiesBatch) {
        synchronized(transformed) { transformed.remove(batch) }
    }

    /** Runs the transformers over [batch] unless they already ran over it. */
    fun flush(batch: PropertiesBatch) {
        if (!synchronized(transformed) { transformed.add(batch) }) return
        for (transformer in transformers) {
            try {
                transformer.transform(batch)
            } catch (e: Exception) {
                Logger2.warn("Transformer ${transformer.name} failed.", null, e)
            }
        }
    }
}
