// Stand-in for CameraX's DynamicRange: an encoding and a bit depth.
package androidx.camera.core;

/**
 * With no equals here, two ranges holding the same values are not equal, unlike CameraX's.
 */
public final class DynamicRange {
    public static final int ENCODING_SDR = 2;
    public static final int BIT_DEPTH_8_BIT = 8;
    public static final DynamicRange SDR = new DynamicRange(ENCODING_SDR, BIT_DEPTH_8_BIT);
    final int encoding;
    final int bitDepth;

    public DynamicRange(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    public int getEncoding() {
        return encoding;
    }

    public int getBitDepth() {
        return bitDepth;
    }
}
