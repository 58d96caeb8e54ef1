package futures;

import com.google.common.util.concurrent.FutureCallback;
import kotlin.jvm.functions.Function1;

/** Hands a future's value, or its failure, to a host method's Result callback. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class FutureReply implements FutureCallback {
    private final Function1 callback;

    public FutureReply(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object value) {
        callback.invoke(ResultBoxes.success(value));
    }

    @Override
    public void onFailure(Throwable t) {
        callback.invoke(ResultBoxes.failure(t));
    }
}
