// Stand-in for CameraX's Muxer: writes a recording's tracks into its container format.
package androidx.camera.video.internal.muxer;

public interface Muxer {
    int getOutputFormat();
}
