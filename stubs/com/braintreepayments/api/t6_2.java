// Stand-in for Braintree drop-in's error callback (R8 name): hears the error that ended a drop-in step.
package com.braintreepayments.api;

public interface t6_2 {
    void a(Exception error);
}
