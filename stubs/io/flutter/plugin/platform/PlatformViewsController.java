// Stand-in for the Flutter engine's PlatformViewsController: a platform view is a view of the
// attached activity's window, its platform view id the view's id.
package io.flutter.plugin.platform;

import android.app.Activity;
import android.view.View;

public class PlatformViewsController {
    private Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
    }

    public View getPlatformViewById(int viewId) {
        return activity == null ? null : activity.findViewById(viewId);
    }
}
