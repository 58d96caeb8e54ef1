// Stand-in for a 3-D Secure SDK's HTTPS request (renamed): what to POST where, its open connection and streams, and the outcome it keeps.
package app.net;

import java.io.DataOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;

public class RequestContext {
    private final String url;
    private final Map<String, String> headers;
    private final String body;
    private final PayloadType payloadType;
    private final int timeout;
    private HttpsURLConnection connection;
    private DataOutputStream dataStream;
    private OutputStreamWriter writer;
    private byte[] binaryPayload;

    /** The outcome: the response body, the error code, or the failure and its kind. */
    public String response;
    public int errorCode;
    public Throwable failure;
    public ErrorKind failureKind;

    public RequestContext(String url, Map<String, String> headers, String body, PayloadType payloadType, int timeoutMillis) {
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.payloadType = payloadType;
        this.timeout = timeoutMillis;
    }

    public static String getUrl(RequestContext context) {
        return context.url;
    }

    public static Map<String, String> getHeaders(RequestContext context) {
        return context.headers;
    }

    public static String getBody(RequestContext context) {
        return context.body;
    }

    public static PayloadType getPayloadType(RequestContext context) {
        return context.payloadType;
    }

    public static int getTimeout(RequestContext context) {
        return context.timeout;
    }

    public static HttpsURLConnection getConnection(RequestContext context) {
        return context.connection;
    }

    public static void setConnection(RequestContext context, HttpsURLConnection connection) {
        context.connection = connection;
    }

    public static DataOutputStream getDataStream(RequestContext context) {
        return context.dataStream;
    }

    public static void setDataStream(RequestContext context, DataOutputStream stream) {
        context.dataStream = stream;
    }

    public static OutputStreamWriter getWriter(RequestContext context) {
        return context.writer;
    }

    public static void setWriter(RequestContext context, OutputStreamWriter writer) {
        context.writer = writer;
    }

    /** The body's bytes, for a binary (JOSE) payload. */
    public static byte[] prepareBinaryPayload(RequestContext context) {
        context.binaryPayload = context.body.getBytes(StandardCharsets.UTF_8);
        return context.binaryPayload;
    }

    public void onResponse(String body) {
        response = body;
    }

    public void onErrorResponse(int code) {
        errorCode = code;
    }

    public void onFailure(Throwable error, ErrorKind kind) {
        failure = error;
        failureKind = kind;
    }
}
