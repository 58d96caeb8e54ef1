/*
 * InstanceCreator whose create returns whatever NumberWithPattern.newInstance yields.
 */
package com.solraren.android.core.utils;

public final class NumberWithPatternCreator implements InstanceCreator {
    @Override
    public Object create() {
        return NumberWithPattern.newInstance();
    }
}
