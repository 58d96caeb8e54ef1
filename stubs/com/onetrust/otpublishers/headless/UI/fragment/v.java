// Stand-in for a OneTrust consent fragment (R8 name): only the listener its parent hears it through.
package com.onetrust.otpublishers.headless.UI.fragment;

public class v {
    /** Told when the fragment is done with. */
    public interface b_2 {
        void a();
    }
}
