package androidx.camera.camera2.adapter;

import com.braintreepayments.api.DataCollectorCallback;

import io.flutter.plugin.common.MethodChannel;

/**
 * Shared callback class whose job the kind picks; kind 2 answers the Dart call that asked for the
 * device data.
 */
public final class b0_2 implements DataCollectorCallback {
    public final Object a;
    public final int b;

    public b0_2(Object obj, int kind) {
        this.a = obj;
        this.b = kind;
    }

    @Override
    public void onResult(String deviceData, Exception error) {
        MethodChannel.Result result = (MethodChannel.Result) this.a;
        if (error != null) {
            result.error("collect-device-data-failed", error.getMessage(), String.valueOf(error.getCause()));
        } else {
            result.success(deviceData);
        }
    }
}
