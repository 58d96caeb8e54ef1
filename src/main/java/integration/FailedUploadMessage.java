package integration;

import kotlin.jvm.functions.Function0;

/** The log message MessageUploader prints when a customer's HttpRequestHandler upload fails. */
public final class FailedUploadMessage implements Function0<String> {
    public static final FailedUploadMessage INSTANCE = new FailedUploadMessage();

    private FailedUploadMessage() {
    }

    @Override
    public String invoke() {
        return "The upload through the customer's HttpRequestHandler failed. Heap will try again later.";
    }
}
