// Stand-in for CameraX's Muxer.Factory: makes the muxer of an output format.
package androidx.camera.video.internal.muxer;

public interface MuxerFactory {
    Muxer create(int outputFormat);
}
