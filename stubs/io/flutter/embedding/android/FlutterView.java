// Stand-in for the Flutter embedding's FlutterView: an empty view that knows its engine; nothing
// is rendered.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterView extends FrameLayout {
    private final FlutterEngine flutterEngine;

    public FlutterView(Context context, FlutterEngine flutterEngine) {
        super(context);
        this.flutterEngine = flutterEngine;
    }

    public FlutterEngine getAttachedFlutterEngine() {
        return flutterEngine;
    }
}
