// Stand-in for Facebook's dialog fragment: the web dialog's completion body keeps the values or the error it ended with.
package com.facebook.internal;

import android.os.Bundle;
import com.facebook.FacebookException;

public class FacebookDialogFragment {
    public Bundle result;
    public FacebookException error;

    /** The fallback web dialog's completion: the same. */
    public static void e(FacebookDialogFragment fragment, Bundle values, FacebookException error) {
        f(fragment, values, error);
    }

    public static void f(FacebookDialogFragment fragment, Bundle values, FacebookException error) {
        fragment.result = values;
        fragment.error = error;
    }
}
