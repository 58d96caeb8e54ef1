// Stand-in for the Flutter embedding's FlutterImageView: the overlay surface of platform views; draws nothing.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.View;

public class FlutterImageView extends View {
    public FlutterImageView(Context context) {
        super(context);
    }
}
