// Stand-in for a Braintree drop-in fragment (R8 name) and its back-press callback (a): enabled until the drop-in is done, then removed.
package com.braintreepayments.api;

public class o0_2 {
    public static class a {
        public boolean enabled = true;
        public boolean removed;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void remove() {
            removed = true;
        }
    }
}
