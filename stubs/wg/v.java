// Stand-in for Play services location's API features (R8 names): the feature a client may or may not support.
package wg;

public final class v {
    public static final String b = "new_location_registration";

    private v() {
    }
}
