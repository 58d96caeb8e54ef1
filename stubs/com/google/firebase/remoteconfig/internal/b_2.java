// Stand-in for Firebase Remote Config's fetched config container (values come from Firebase's servers).
package com.google.firebase.remoteconfig.internal;

public class b_2 {
    /** The A/B testing experiments the config runs. */
    public org.json.JSONArray d = new org.json.JSONArray();
}
