package pipeline

import analytics.solraren.PropertiesBatch

/**
 * Adds properties to the events of a batch before they are stored. An [async] transformer may
 * wait for what it adds, so it runs off the caller's thread.
 */
abstract class Transformer(val name: String, val async: Boolean) {
    abstract fun transform(event: PropertiesBatch)
}
