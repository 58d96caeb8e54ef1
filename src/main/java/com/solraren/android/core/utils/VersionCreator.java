/*
 * InstanceCreator whose create returns whatever Version.newInstance yields.
 */
package com.solraren.android.core.utils;

public final class VersionCreator implements InstanceCreator {
    @Override
    public Object create() {
        return Version.newInstance();
    }
}
