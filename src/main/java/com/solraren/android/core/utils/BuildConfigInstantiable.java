/*
 * Reports fixed build constants: a release build type, debug switched off, and a hard-coded SDK
 * version string.
 */
package com.solraren.android.core.utils;

public final class BuildConfigInstantiable {
    public final String getBuildType() {
        return "release";
    }

    public final boolean isDebug() {
        return false;
    }

    public final String getCsSdkVersion() {
        return "4.44.0";
    }
}
