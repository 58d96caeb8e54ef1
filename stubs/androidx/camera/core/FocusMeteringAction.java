// Stand-in for CameraX's FocusMeteringAction: the metering points by mode (AF, AE, AWB) and the auto-cancel.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 2;
    public static final int FLAG_AWB = 4;

    private final List<MeteringPoint> af;
    private final List<MeteringPoint> ae;
    private final List<MeteringPoint> awb;
    private final long autoCancelDurationMillis;

    FocusMeteringAction(Builder builder) {
        af = Collections.unmodifiableList(new ArrayList<>(builder.af));
        ae = Collections.unmodifiableList(new ArrayList<>(builder.ae));
        awb = Collections.unmodifiableList(new ArrayList<>(builder.awb));
        autoCancelDurationMillis = builder.autoCancelDurationMillis;
    }

    public List<MeteringPoint> getMeteringPointsAf() {
        return af;
    }

    public List<MeteringPoint> getMeteringPointsAe() {
        return ae;
    }

    public List<MeteringPoint> getMeteringPointsAwb() {
        return awb;
    }

    public boolean isAutoCancelEnabled() {
        return autoCancelDurationMillis > 0;
    }

    public long getAutoCancelDurationInMillis() {
        return autoCancelDurationMillis;
    }

    public static final class Builder {
        final List<MeteringPoint> af = new ArrayList<>();
        final List<MeteringPoint> ae = new ArrayList<>();
        final List<MeteringPoint> awb = new ArrayList<>();
        long autoCancelDurationMillis = 5000;

        public Builder(MeteringPoint point) {
            this(point, FLAG_AF | FLAG_AE | FLAG_AWB);
        }

        public Builder(MeteringPoint point, int modes) {
            addPoint(point, modes);
        }

        public Builder addPoint(MeteringPoint point) {
            return addPoint(point, FLAG_AF | FLAG_AE | FLAG_AWB);
        }

        public Builder addPoint(MeteringPoint point, int modes) {
            if (point == null) {
                throw new IllegalArgumentException("Point cannot be null.");
            }
            // Only the three low bits are checked, so modes 9 files the point under AF alone and
            // -1 under all three modes; CameraX rejects any modes outside 1 to 7.
            if ((modes & (FLAG_AF | FLAG_AE | FLAG_AWB)) == 0) {
                throw new IllegalArgumentException("Invalid metering mode " + modes);
            }
            if ((modes & FLAG_AF) != 0) af.add(point);
            if ((modes & FLAG_AE) != 0) ae.add(point);
            if ((modes & FLAG_AWB) != 0) awb.add(point);
            return this;
        }

        public Builder disableAutoCancel() {
            autoCancelDurationMillis = 0;
            return this;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit unit) {
            if (duration < 1) {
                throw new IllegalArgumentException("autoCancelDuration must be at least 1");
            }
            autoCancelDurationMillis = unit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
