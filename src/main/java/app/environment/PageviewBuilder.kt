/*
 * Replaces the caller's page view builder with a new page view at the given date. It gets a
 * generated ID, an optional title, referrer and URL parts, and the properties and attributes
 * converted by toProtoMap; the environment builder is not touched.
 */
package app.environment

import io.heap.core.common.proto.*
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import util.IdGenerator
import util.fromDate
import util.toProtoMap
import java.net.URI
import java.util.Date

internal class PageviewBuilder(
    private val date: Date,
    private val title: String?,
    private val referrer: String?,
    private val url: URI?,
    private val properties: LinkedHashMap<String, Any>,
    private val attributes: LinkedHashMap<String, Any>
) : (EnvironmentState.Builder, PageviewInfo.Builder) -> Unit {
    override fun invoke(
        environmentBuilder: EnvironmentState.Builder,  // Not actually used here, but needed to match the interface.
        lastPageviewInfoBuilder: PageviewInfo.Builder
    ) {
        // Clearing first means no field of the previous page view survives. A null title, referrer
        // or url leaves that field at its proto default.
        lastPageviewInfoBuilder.clear()

        val generatedPageviewId = IdGenerator.generateId()
        lastPageviewInfoBuilder.id = generatedPageviewId
        lastPageviewInfoBuilder.timestamp = Timestamp.newBuilder().fromDate(date)
        title?.let {
            lastPageviewInfoBuilder.title = title
        }
        referrer?.let {
            lastPageviewInfoBuilder.referrer = referrer
        }
        url?.let {
            // Inside with, host, path, query and fragment are the Url builder's setters, while
            // it.host and the other it-prefixed values read the URI. A null component stays unset;
            // for example, a URI without a fragment gives a Url without one.
            lastPageviewInfoBuilder.url = with(PageviewInfo.Url.newBuilder()) {
                it.host?.let { host = it }
                it.path?.let { path = it }
                it.query?.let { query = it }
                it.fragment?.let { fragment = it }
                build()
            }
        }
        lastPageviewInfoBuilder.putAllProperties(properties.toProtoMap())
        lastPageviewInfoBuilder.putAllAttributes(attributes.toProtoMap())
    }
}
