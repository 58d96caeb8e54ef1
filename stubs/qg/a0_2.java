// Stand-in for Play services location's old-API request wrapper (R8 name): the request and its flags.
package qg;

import com.google.android.gms.location.LocationRequest;

public class a0_2 {
    public final LocationRequest request;
    public final long expireAt;

    public a0_2(LocationRequest request, Object clients, boolean hideFromAppOps, boolean forceCoarse, boolean exempt, boolean throttle, long expireAt) {
        this.request = request;
        this.expireAt = expireAt;
    }
}
