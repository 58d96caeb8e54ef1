/*
 * Contract for any object able to report a string identifier.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors;

public interface ViewIdentifierDescriptor {
    String getIdentifier();
}
