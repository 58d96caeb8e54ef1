// Stand-in for OneTrust's accessibility helper (R8 name): announces a consent UI label when accessibility is on.
package com.onetrust.otpublishers.headless.accessibility;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public final class a_2 {
    private a_2() {
    }

    public static void a(String label, AccessibilityManager manager) {
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(label);
        manager.sendAccessibilityEvent(event);
    }
}
