// Stand-in for Firebase Performance's ApplicationInfo message (not served): its builder with the app id and Android app info.
package com.google.firebase.perf.v1;

public class ApplicationInfo {
    public static Builder r() {
        return new Builder();
    }

    public static class Builder {
        public String googleAppId;
        public AndroidApplicationInfo.Builder androidAppInfo;

        public void n(String googleAppId) {
            this.googleAppId = googleAppId;
        }

        public void k(AndroidApplicationInfo.Builder androidAppInfo) {
            this.androidAppInfo = androidAppInfo;
        }
    }
}
