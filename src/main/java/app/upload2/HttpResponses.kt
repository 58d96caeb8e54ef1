package app.upload2

import com.solraren.android.core.features.http.HttpResponse

/** A customer handler's response under the names the uploader reads: its status code, and no exception (the handler reports failures as status codes). */
val HttpResponse.status: Int get() = responseCode

val HttpResponse.exception: Throwable? get() = null
