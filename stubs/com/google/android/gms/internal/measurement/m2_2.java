// Stand-in for the measurement client's error-logging task (obfuscated): the client keeps the message.
package com.google.android.gms.internal.measurement;

public final class m2_2 implements Runnable {
    private final AppMeasurementSdk client;
    private final String message;

    public m2_2(AppMeasurementSdk client, String message, Object details) {
        this.client = client;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (client) {
            client.errors.add(message);
        }
    }
}
