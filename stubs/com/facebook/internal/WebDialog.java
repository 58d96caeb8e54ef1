// Stand-in for Facebook's web dialog (its pages are Facebook's): only its completion listener.
package com.facebook.internal;

import android.os.Bundle;
import com.facebook.FacebookException;

public class WebDialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }
}
