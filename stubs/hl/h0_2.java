// Stand-in for Cloud Firestore's connection health (R8 name).
package hl;

public enum h0_2 {
    Unknown, Healthy, Unhealthy
}
