// Stand-in for CameraX's ImageAnalysis use case: while bound with an analyzer, it hands the analyzer generated frames, the next once the last is closed.
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

/**
 * Frames come from no camera here: while attached with an analyzer, a main-looper handler ticks
 * every 33 ms and makes a gradient frame only once the last one is closed.
 */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;
    public static final int OUTPUT_IMAGE_FORMAT_RGBA_8888 = 2;
    /** About 30 frames a second. */
    public static final long FRAME_INTERVAL_MILLIS = 33;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = this::deliver;
    private int outputImageFormat = OUTPUT_IMAGE_FORMAT_YUV_420_888;
    private Executor executor;
    private Analyzer analyzer;
    private ImageProxy current;
    public int frames;

    ImageAnalysis() {
        super("ImageAnalysis");
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        restart();
    }

    public void clearAnalyzer() {
        analyzer = null;
        restart();
    }

    public int getOutputImageFormat() {
        return outputImageFormat;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    @Override
    public void attach(PlainCamera camera) {
        super.attach(camera);
        restart();
    }

    private void restart() {
        handler.removeCallbacks(nextFrame);
        if (boundCamera != null && analyzer != null) {
            handler.post(nextFrame);
        }
    }

    private void deliver() {
        final Analyzer target = analyzer;
        if (boundCamera == null || target == null) {
            return;
        }
        if (current == null || current.closed) {
            final ImageProxy frame = new ImageProxy(RESOLUTION.getWidth(), RESOLUTION.getHeight(),
                    outputImageFormat == OUTPUT_IMAGE_FORMAT_RGBA_8888 ? android.graphics.PixelFormat.RGBA_8888 : android.graphics.ImageFormat.YUV_420_888);
            // Timestamps count frames, not sensor time: the third frame gets 3 × 33 ms =
            // 99,000,000 ns.
            frame.timestamp = ++frames * FRAME_INTERVAL_MILLIS * 1_000_000L;
            current = frame;
            executor.execute(() -> target.analyze(frame));
        }
        handler.postDelayed(nextFrame, FRAME_INTERVAL_MILLIS);
    }

    public static final class Builder {
        private final ImageAnalysis analysis = new ImageAnalysis();

        public Builder setResolutionSelector(androidx.camera.core.resolutionselector.ResolutionSelector selector) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            analysis.targetRotation = rotation;
            return this;
        }

        public Builder setOutputImageFormat(int format) {
            analysis.outputImageFormat = format;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        /**
         * Each call returns the same instance in this stub, unlike CameraX, which builds a new use
         * case.
         */
        public ImageAnalysis build() {
            return analysis;
        }
    }

    /** The use case is detached: both of its image readers are closed. */
    public static void a(SafeCloseImageReaderProxy reader, SafeCloseImageReaderProxy backgroundReader) {
        reader.safeClose();
        backgroundReader.safeClose();
    }
}
