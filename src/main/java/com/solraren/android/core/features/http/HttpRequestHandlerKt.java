/*
 * Maps an HTTP status code to its category by hundreds, each range half open, so 204 falls in 200
 * to 299 and gives SUCCESS. Codes below 100 or from 600 up, negatives included, give UNDEFINED.
 */
package com.solraren.android.core.features.http;

public final class HttpRequestHandlerKt {
    public static final HttpStatusCodeCategory toHttpStatusCategory(int statusCode) {
        if (100 <= statusCode && statusCode < 200) {
            return HttpStatusCodeCategory.INFORMATIONAL;
        }
        if (200 <= statusCode && statusCode < 300) {
            return HttpStatusCodeCategory.SUCCESS;
        }
        if (300 <= statusCode && statusCode < 400) {
            return HttpStatusCodeCategory.REDIRECTION;
        }
        if (400 <= statusCode && statusCode < 500) {
            return HttpStatusCodeCategory.CLIENT_ERROR;
        }
        if (500 <= statusCode && statusCode < 600) {
            return HttpStatusCodeCategory.SERVER_ERROR;
        }
        return HttpStatusCodeCategory.UNDEFINED;
    }
}
