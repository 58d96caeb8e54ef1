// Stand-in for the Flutter embedding's FlutterSurfaceView: the surface a FlutterView renders to; draws nothing.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

public class FlutterSurfaceView extends SurfaceView {
    public FlutterSurfaceView(Context context) {
        super(context);
    }
}
