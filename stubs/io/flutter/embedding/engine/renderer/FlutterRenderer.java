// Stand-in for the Flutter engine's renderer as a texture registry: each surface producer is a SurfaceTexture's surface with its own id; nothing is rendered.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import io.flutter.view.TextureRegistry;
import java.util.concurrent.atomic.AtomicLong;

public class FlutterRenderer implements TextureRegistry {
    private final AtomicLong nextId = new AtomicLong();

    @Override
    public SurfaceProducer createSurfaceProducer() {
        return d(c_2.manual);
    }

    /** A surface producer of the given lifecycle. */
    public SurfaceProducer d(c_2 lifecycle) {
        final long id = nextId.getAndIncrement();
        return new SurfaceProducer() {
            private int width;
            private int height;
            private SurfaceTexture texture;
            private Surface surface;
            private boolean released;

            @Override public long id() { return id; }

            @Override public void setSize(int width, int height) {
                this.width = width;
                this.height = height;
            }

            @Override public int getWidth() { return width; }

            @Override public int getHeight() { return height; }

            @Override public synchronized Surface getSurface() {
                if (released) throw new IllegalStateException("Surface producer " + id + " was released");
                if (surface == null) {
                    texture = new SurfaceTexture((int) id);
                    surface = new Surface(texture);
                }
                return surface;
            }

            /** A SurfaceTexture-backed producer leaves crop and rotation to the plugin. */
            @Override public boolean handlesCropAndRotation() { return false; }

            @Override public synchronized void release() {
                if (surface != null) {
                    surface.release();
                    texture.release();
                }
                released = true;
            }
        };
    }
}
