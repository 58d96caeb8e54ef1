// Stand-in for the Flutter engine's TextureRegistry: surfaces that plugins draw into for Flutter to show (nothing is shown here).
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    SurfaceProducer createSurfaceProducer();

    /** The surface lifecycle, under its R8 name: whether the engine may reset the surface in the background. */
    enum c_2 { manual, resetInBackground }

    interface SurfaceProducer {
        long id();

        void setSize(int width, int height);

        int getWidth();

        int getHeight();

        Surface getSurface();

        boolean handlesCropAndRotation();

        void release();
    }
}
