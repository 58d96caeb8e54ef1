// Stand-in for Cloud Firestore's query purpose (R8 name).
package el;

public enum p0_2 { LISTEN, EXISTENCE_FILTER_MISMATCH, LIMBO_RESOLUTION }
