// Stand-in for Datadog's storage root, which R8 named into Braintree's package: a feature's folder for a state.
package com.braintreepayments.api;

import java.io.File;

public class s5_2 {
    public final File root;

    public s5_2(File root) {
        this.root = root;
    }

    public File c(Object feature, Object state) {
        return new File(new File(root, String.valueOf(feature)), String.valueOf(state));
    }
}
