// Stand-in for Play services' LocationRequest (fused location runs in Play services on a device): a request passed on unread.
package com.google.android.gms.location;

public final class LocationRequest {
}
