package integration;

import kotlin.jvm.functions.Function0;

/** The log message MessageUploader prints when a customer's HttpRequestHandler upload fails. */
public final class NullResponseMessage implements Function0<String> {
    public static final NullResponseMessage INSTANCE = new NullResponseMessage();

    private NullResponseMessage() {
    }

    @Override
    public String invoke() {
        return "The HttpRequestHandler implemented by the customer returned no response. Heap will reschedule the upload and try again.";
    }
}
