// Stand-in for gRPC's managed channel shutdown as Cloud Firestore calls it (renamed): a guard that is shut once verified.
package checks;

public final class Checks {
    public static class Guard {
        public boolean shut;

        public void verify() {
            shut = true;
        }
    }
}
