// Stand-in for a CameraX camera and its device: a plain camera with no sensor behind it; it keeps its state, zoom, torch and exposure.
// As in CameraX, its info and its control are objects of their own.
package androidx.camera.core;

import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.HashMap;
import java.util.Map;

/**
 * State lives here, not in camera hardware: zoom 1 to 8, exposure index −12 to 12 in steps of 1/6,
 * a flash unit only on back cameras, sensor rotation fixed at 90 or 270. Control calls complete at
 * once instead of waiting on a capture session, and most fail with OperationCanceledException
 * while the camera is closed.
 */
public final class PlainCamera implements Camera {
    public static final float MAX_ZOOM = 8f;
    public static final Range<Integer> EXPOSURE_RANGE = new Range<>(-12, 12);

    private final int lensFacing;
    private final MutableLiveData<CameraState> state = new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));
    private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(zoomState(1f));
    private final MutableLiveData<Integer> torch = new MutableLiveData<>(0);
    private int exposureIndex;
    /** The camera2 capture-request options its session runs with (Camera2CameraControl adds them). */
    public final Map<CaptureRequest.Key<?>, Object> captureRequestOptions = new HashMap<>();
    private final Info info = new Info();
    private final Control control = new Control();

    public PlainCamera(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override public CameraInfo getCameraInfo() { return info; }

    @Override public CameraControl getCameraControl() { return control; }

    /** The camera whose info this is. */
    public static PlainCamera of(CameraInfo info) {
        return ((Info) info).camera();
    }

    /** The camera whose control this is. */
    public static PlainCamera of(CameraControl control) {
        return ((Control) control).camera();
    }

    private final class Info implements CameraInfo {
        PlainCamera camera() { return PlainCamera.this; }

        @Override public int getLensFacing() { return lensFacing; }

        /** The back camera's sensor is mounted at 90 degrees, the front camera's at 270. */
        @Override public int getSensorRotationDegrees() { return lensFacing == CameraSelector.LENS_FACING_FRONT ? 270 : 90; }

        @Override public boolean hasFlashUnit() { return lensFacing == CameraSelector.LENS_FACING_BACK; }

        @Override public LiveData<CameraState> getCameraState() { return state; }

        @Override public LiveData<ZoomState> getZoomState() { return zoom; }

        @Override public LiveData<Integer> getTorchState() { return torch; }

        @Override public ExposureState getExposureState() {
            final int index = exposureIndex;
            return new ExposureState() {
                @Override public int getExposureCompensationIndex() { return index; }
                @Override public Range<Integer> getExposureCompensationRange() { return EXPOSURE_RANGE; }
                @Override public Rational getExposureCompensationStep() { return new Rational(1, 6); }
                @Override public boolean isExposureCompensationSupported() { return true; }
            };
        }
    }

    public boolean isOpen() {
        return state.getValue().getType() == CameraState.Type.OPEN;
    }

    /** Opens or closes the camera as its bound use cases and their lifecycle say. */
    public void setOpen(boolean open) {
        set(state, CameraState.create(open ? CameraState.Type.OPEN : CameraState.Type.CLOSED));
        if (!open) {
            set(torch, 0);
        }
    }

    private final class Control implements CameraControl {
        PlainCamera camera() { return PlainCamera.this; }

        @Override public ListenableFuture<Void> enableTorch(boolean on) {
            if (!isOpen()) return inactive();
            if (!info.hasFlashUnit()) return Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
            set(torch, on ? 1 : 0);
            return Futures.immediateFuture(null);
        }

        @Override public ListenableFuture<Void> setZoomRatio(float ratio) {
            if (!isOpen()) return inactive();
            if (ratio < 1f || ratio > MAX_ZOOM) {
                return Futures.immediateFailedFuture(new IllegalArgumentException("Requested zoomRatio " + ratio + " is not within valid range [1.0 , " + MAX_ZOOM + "]"));
            }
            set(zoom, zoomState(ratio));
            return Futures.immediateFuture(null);
        }

        @Override public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            if (linearZoom < 0f || linearZoom > 1f) {
                return Futures.immediateFailedFuture(new IllegalArgumentException("Requested linearZoom " + linearZoom + " is not within valid range [0..1]"));
            }
            // Linear zoom maps straight onto the ratio here: 0.5 gives 1 + 0.5 × 7 = 4.5, whereas
            // CameraX interpolates the crop width, not the ratio.
            return setZoomRatio(1f + linearZoom * (MAX_ZOOM - 1f));
        }

        @Override public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
            if (!isOpen()) return inactive();
            // Focus succeeds whenever the action has an AF point, with no focusing done, unlike
            // CameraX, which reports the lens's outcome.
            return Futures.immediateFuture(new FocusMeteringResult(!action.getMeteringPointsAf().isEmpty()));
        }

        @Override public ListenableFuture<Void> cancelFocusAndMetering() {
            if (!isOpen()) return inactive();
            return Futures.immediateFuture(null);
        }

        @Override public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
            if (!isOpen()) return inactive();
            if (!EXPOSURE_RANGE.contains(value)) {
                return Futures.immediateFailedFuture(new IllegalArgumentException("Requested ExposureCompensation " + value + " is not within valid range [" + EXPOSURE_RANGE.getLower() + ".." + EXPOSURE_RANGE.getUpper() + "]"));
            }
            exposureIndex = value;
            return Futures.immediateFuture(value);
        }
    }

    private static <T> ListenableFuture<T> inactive() {
        return Futures.immediateFailedFuture(new CameraControl.OperationCanceledException("Camera is not active."));
    }

    private static ZoomState zoomState(final float ratio) {
        return new ZoomState() {
            @Override public float getZoomRatio() { return ratio; }
            @Override public float getMaxZoomRatio() { return MAX_ZOOM; }
            @Override public float getMinZoomRatio() { return 1f; }
            @Override public float getLinearZoom() { return (ratio - 1f) / (MAX_ZOOM - 1f); }
        };
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
