// Stand-in for CameraX's SurfaceConfig (camera-core is not served): a surface's type and size class.
package androidx.camera.core.impl;

public final class SurfaceConfig {
    public final String type;
    public final String size;

    public SurfaceConfig(String type, String size) {
        this.type = type;
        this.size = size;
    }
}
