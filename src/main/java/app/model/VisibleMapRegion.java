/*
 * Carries the four corners of the visible map area across a Parcel as eight doubles, with each
 * corner's latitude written before its longitude.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.maps.model.LatLng;

/** The part of the map the view shows: its four corners and their bounds, as the projection sends it. */
public final class VisibleMapRegion implements Parcelable {
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;

    public VisibleMapRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order (nearLeft, nearRight, farLeft, farRight) must match the reads in
        // CREATOR, or corners come back swapped.
        for (LatLng corner : new LatLng[] {nearLeft, nearRight, farLeft, farRight}) {
            out.writeDouble(corner.latitude);
            out.writeDouble(corner.longitude);
        }
    }

    public static final Creator<VisibleMapRegion> CREATOR = new Creator<VisibleMapRegion>() {
        @Override
        public VisibleMapRegion createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the eight reads consume the doubles in
            // the order writeToParcel wrote them.
            return new VisibleMapRegion(new LatLng(in.readDouble(), in.readDouble()), new LatLng(in.readDouble(), in.readDouble()),
                    new LatLng(in.readDouble(), in.readDouble()), new LatLng(in.readDouble(), in.readDouble()));
        }

        @Override
        public VisibleMapRegion[] newArray(int size) {
            return new VisibleMapRegion[size];
        }
    };
}
