// Stand-in for Firebase Performance's AndroidApplicationInfo message (not served): its builder with the package, SDK and app version.
package com.google.firebase.perf.v1;

public class AndroidApplicationInfo {
    /** The version this stand-in reports as the SDK's. */
    public static final String SDK_VERSION = "stand-in";

    public static Builder m() {
        return new Builder();
    }

    public static class Builder {
        public String packageName;
        public String sdkVersion;
        public String versionName;

        public void h(String packageName) {
            this.packageName = packageName;
        }

        public void j() {
            this.sdkVersion = SDK_VERSION;
        }

        public void k(String versionName) {
            this.versionName = versionName;
        }
    }
}
