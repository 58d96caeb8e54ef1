/*
 * Groups untyped events under one timestamp, with properties assigned after construction.
 */
package analytics.solraren

import java.util.Date

class PropertiesBatch(firstValue: String?, secondValue: String?, thirdValue: String?, timestamp: Date) {

    var properties: SolrarenProperties? = null

    val timestamp: Date = timestamp
    val events = ArrayList<Any?>()
}
