// Stand-in for Firebase Performance's HttpMetric (not served; its data goes to Firebase's servers): a request's URL, method, response and attributes kept in memory, nothing is sent.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class HttpMetric {
    private final String url;
    private final String httpMethod;
    private final Map<String, String> attributes = new HashMap<>();
    private Integer responseCode;
    private Long requestPayloadSize;
    private Long responsePayloadSize;
    private String responseContentType;
    private long startMillis = -1;
    private long stopMillis = -1;

    public final timing.Timer timer;
    public final NetworkRequestMetricBuilder builder;

    public HttpMetric(String url, String httpMethod, em.d_2 transport, timing.Timer timer) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.timer = timer;
        this.builder = new NetworkRequestMetricBuilder(transport);
    }

    public void start() {
        timer.reset();
        builder.setStartTime(timer.micros);
        startMillis = System.currentTimeMillis();
    }

    /**
     * Only the stop time is kept here; Firebase Performance's stop also logs the metric for
     * upload.
     */
    public void stop() {
        stopMillis = System.currentTimeMillis();
    }

    public String getUrl() {
        return url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpResponseCode(int code) {
        responseCode = code;
    }

    public Integer getHttpResponseCode() {
        return responseCode;
    }

    public void setRequestPayloadSize(long bytes) {
        requestPayloadSize = bytes;
    }

    public void setResponsePayloadSize(long bytes) {
        responsePayloadSize = bytes;
    }

    public Long getResponsePayloadSize() {
        return responsePayloadSize;
    }

    public void setResponseContentType(String contentType) {
        responseContentType = contentType;
    }

    public String getResponseContentType() {
        return responseContentType;
    }

    /**
     * Any name and value is kept, unlike Firebase Performance, which drops attributes past its
     * count and length limits.
     */
    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
