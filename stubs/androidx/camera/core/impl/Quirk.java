// Stand-in for CameraX's Quirk marker: a device-specific workaround.
package androidx.camera.core.impl;

public interface Quirk {
}
