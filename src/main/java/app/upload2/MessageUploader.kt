package app.upload2

import com.braintreepayments.api.l6_2
import com.solraren.android.core.features.http.HttpRequestHandler
import com.solraren.android.core.features.http.HttpResponse
import com.solraren.android.core.features.http.RequestOptions
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.protobuf.GeneratedMessageLite
import errors.ErrorReporter
import integration.FailedUploadMessage
import integration.NullResponseMessage
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.zip.GZIPOutputStream
import logging.LogLevel2
import logging.Logger2

// ═══════════════════════════════════════════════════════════════
// Heap SDK - 消息上传器（Protobuf 消息的网络传输层）
// ═══════════════════════════════════════════════════════════════
//
//   ┌───────────────────────────────────────────────────┐
//   │           MessageUploader.upload()                  │
//   │                                                    │
//   │  Step 1: 参数                                       │
//   │    destination = 基础 URL                           │
//   │    metadata = 环境ID/用户ID/身份/项目ID              │
//   │    lite = 要上传的 Protobuf 消息对象                 │
//   │                                                    │
//   │  Step 2: 上传前检查                                  │
//   │    ErrorReporter.stopped 被设置 → 返回 -1            │
//   │                                                    │
//   │  Step 3: 构造带查询参数的 URL                        │
//   │    最终 URL = {destination}?                        │
//   │      b=android_core                                 │
//   │      &a=envId                                       │
//   │      &u=userId                                      │
//   │      &paeid=envId                                   │
//   │      &dxapid=dxaProjectId        ← 可选              │
//   │      &i=identity                 ← 可选，URL 编码    │
//   │                                                    │
//   │  Step 4: 构造请求 Headers                            │
//   │    Content-Type: application/octet-stream           │
//   │    Content-Encoding: gzip                           │
//   │    X-Heap-Env-Id: envId                             │
//   │                                                    │
//   │  Step 5: GZIP 压缩，构造请求体                       │
//   │    ← Protobuf Lite 序列化 → GZIP 压缩 → byte[]     │
//   │                                                    │
//   │  Step 6: 发起 HTTP POST 请求                         │
//   │    ├── httpClient != null?                          │
//   │    │   └── YES → 使用用户提供的 HttpRequestHandler   │
//   │    └── NO  → 使用内置 HttpURLConnection              │
//   │              ├── FirebasePerfUrlConnection 包装      │
//   │              ├── 30 秒超时                           │
//   │              └── 跟随重定向                          │
//   │                                                    │
//   │  Step 7: 返回响应码                                  │
//   │    -1         → 未上传/网络错误                      │
//   └───────────────────────────────────────────────────┘
//
// 要点：
//   1. 单例（object）：全局唯一上传入口
//   2. GZIP 压缩请求体
//   3. 可插拔 HTTP 客户端：支持使用自定义 HttpRequestHandler
//   4. 内置路径通过 FirebasePerfUrlConnection.instrument() 包装连接
//   5. 内置路径的 IOException 被捕获，返回 -1
//   6. ErrorReporter.stopped 预检查：已设置时直接拒绝上传
//
internal object MessageUploader {

    /** 请求元数据：封装上传所需的认证与标识信息 */
    data class RequestMetadata(
        val environmentId: String,   // 环境 ID
        val userId: String,          // 用户 ID
        val identity: String?,       // 自定义身份标识（可选）
        val dxaProjectId: String?,   // DXA 项目 ID（可选）
    )

    /** 可插拔 HTTP 客户端，持有用户提供的 HttpRequestHandler；为 null 时使用内置 HttpURLConnection */
    @JvmField
    var httpClient: l6_2? = null

    /**
     * 上传单条 Protobuf 消息。
     *
     * @param destination 目标 URL（基础上传地址，实际上传时会追加查询参数）
     * @param lite 要上传的 Protobuf Lite 消息对象
     * @param metadata 请求元数据（环境ID/用户ID/身份/DXA项目ID）
     * @return HTTP 状态码；-1 表示未上传或网络错误
     */
    fun upload(
        destination: URL,
        lite: GeneratedMessageLite<*, *>,
        metadata: RequestMetadata
    ): Int {
        // environmentId is sent three times: as a and paeid in the query, and in the X-Heap-Env-Id
        // header.
        val environmentId = metadata.environmentId
        // ═══ Step 2: 标志已设置时不上传 ═══
        if (ErrorReporter.stopped.get()) {
            // Returns the same -1 as a network failure, and no request is built.
            return -1
        }
        Logger2.trace { "Attempting to upload message: $lite" }
        // ═══ Step 3: 构造带查询参数的 URL ═══
        // URL 查询参数：
        //   b=android_core  → SDK 来源标识
        //   a={envId}       → 环境 ID
        //   u={userId}      → 用户 ID
        //   paeid={envId}   → 环境 ID
        //   dxapid={projId} → DXA 项目 ID（非空时）
        //   i={identity}    → URL 编码后的自定义身份（非空时）
        val queryMap = linkedMapOf(
            "b" to "android_core",
            "a" to environmentId,
            "u" to metadata.userId,
            "paeid" to environmentId
        )
        // An empty dxaProjectId is handled like null, so dxapid is left out.
        metadata.dxaProjectId?.let { dxaProjectId ->
            if (dxaProjectId.isNotEmpty()) {
                queryMap["dxapid"] = dxaProjectId
            }
        }
        // Only identity is URL-encoded here. An empty identity is still sent as i=.
        metadata.identity?.let { identity ->
            queryMap["i"] = URLEncoder.encode(identity, "UTF-8")
        }
        // linkedMapOf keeps insertion order. For example:
        // ?b=android_core&a=E1&u=U1&paeid=E1&dxapid=P1&i=a%40b.
        val queryString = "?" + queryMap.entries.joinToString("&") { "${it.key}=${it.value}" }
        // A spec made only of a query keeps the destination's path and replaces any query it
        // already had.
        val url = URL(destination.toString().substringBefore('?') + queryString)
        // ═══ Step 4: 构造请求 Headers ═══
        // Content-Type: application/octet-stream → 二进制 Protobuf 数据
        // Content-Encoding: gzip               → 声明请求体已 GZIP 压缩
        // X-Heap-Env-Id: {envId}               → 环境 ID
        val headers = linkedMapOf(
            "Content-Type" to "application/octet-stream",
            "Content-Encoding" to "gzip",
            "X-Heap-Env-Id" to environmentId
        )
        // ═══ Step 5: GZIP 压缩消息 ═══
        val content = ByteArrayOutputStream().use { byteStream ->
            GZIPOutputStream(byteStream).use { it.write(lite.toByteArray()) }
            // The inner use block has closed the GZIP stream by this point, so the gzip trailer is
            // already in byteStream.
            byteStream.toByteArray()
        }
        // ═══ Step 6: 发起 HTTP 请求 ═══
        // 逻辑分支：
        //   1. 如果 httpClient != null（用户注册了自定义 HttpRequestHandler）
        //      → 委托给用户代码发起请求，拿回 HttpResponse
        //   2. 如果 httpClient == null（默认路径）
        //      → 使用标准 Java HttpURLConnection 发起请求
        //      → 通过 FirebasePerfUrlConnection.instrument() 包装连接
        //      → 超时 30 秒（连接超时 + 读取超时）
        //      → 跟随重定向
        //      → IOException 被捕获，返回 -1
        val client = httpClient
        // The custom handler is used whenever httpClient is set. Otherwise the request goes
        // through the built-in HttpURLConnection.
        val responseCode = if (client != null) {
            // The handler gets the full URL with its query, the same headers and gzip body, and
            // 30000 ms for both timeouts.
            val response: HttpResponse? = (client.a as HttpRequestHandler).handlePost(
                RequestOptions(
                    url.toString(),
                    headers,
                    30000,    // 30 秒连接超时
                    30000
                ),
                content
            ) ?: run {
                // A null response is logged and then ends up as -1, like a failed upload.
                Logger2.log(2, NullResponseMessage.INSTANCE)
                null
            }
            if (response != null) {
                // The handler's exception is only logged, and only when logLevel is at least
                // DEBUG. response.status is still returned.
                response.exception?.let { exception ->
                    if (Logger2.logLevel >= LogLevel2.DEBUG) {
                        Logger2.debug(
                            "The HttpRequestHandler implemented by the customer has thrown an exception. Heap will reschedule the upload and try again.",
                            "cs_integration",
                            exception
                        )
                    }
                }
                response.status
            } else {
                Logger2.log(2, FailedUploadMessage.INSTANCE)
                -1
            }
        } else {
            // 内置 HTTP 客户端（无自定义 HttpRequestHandler 时使用）
            var status = -1
            try {
                // The result of instrument is cast to HttpURLConnection, which holds for http and
                // https destinations.
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                // HttpURLConnection does not follow redirects that switch between http and https.
                connection.instanceFollowRedirects = true
                headers.forEach { (key, value) ->
                    connection.setRequestProperty(key, value)
                }
                // The request method is never set explicitly. With doOutput enabled, writing the
                // body makes HttpURLConnection send a POST.
                connection.doOutput = true
                try {
                    connection.outputStream.use {
                        it.write(content)
                    }
                    // Reading responseCode completes the exchange. It is -1 if the reply is not valid
                    // HTTP.
                    status = connection.responseCode
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                // 网络异常不会导致崩溃，返回 -1
                Logger2.error(
                    2,
                    e,
                    "Heap failed to upload message to API at $url with exception.",
                    null
                )
                Logger2.warn(
                    "A network error occurred while uploading data. Heap will try again later.",
                    6,
                    null,
                    null
                )
            }
            status
        }
        // Logged after both client paths, including -1 results. The early return for the stopped
        // flag skips it.
        Logger2.info(6, null, "Message upload completed with response code: $responseCode", null)
        return responseCode
    }
}
