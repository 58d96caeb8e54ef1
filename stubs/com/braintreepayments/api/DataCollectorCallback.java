// Stand-in for Braintree's DataCollectorCallback: the device data as a JSON string, or why it failed.
package com.braintreepayments.api;

public interface DataCollectorCallback {
    void onResult(String deviceData, Exception error);
}
