// Stand-in for Braintree's ConfigurationCallback (R8 name): the fetched configuration, or why it failed.
package com.braintreepayments.api;

public interface q2_2 {
    void b(o2_2 configuration, Exception error);
}
