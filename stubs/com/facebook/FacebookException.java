// Stand-in for Facebook's SDK exception: its error-report feature callback (R8 static) keeps the message when error reports are on.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class FacebookException extends RuntimeException {
    public static final List<String> reported = new ArrayList<>();

    public FacebookException(String message) {
        super(message);
    }

    public static synchronized void a(String message, boolean enabled) {
        if (enabled) reported.add(message);
    }
}
