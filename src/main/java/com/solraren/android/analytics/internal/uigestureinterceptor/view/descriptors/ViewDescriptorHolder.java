/*
 * Declares an empty final class with no members or behavior.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors;

public final class ViewDescriptorHolder {
}
