/*
 * Supplies the current value of the shared compose interface holder, reading it again on every get
 * call instead of caching it.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.compose;

import com.solraren.android.internal.features.initialize.ComposeInterfaceHolder;

import com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.ObjectSupplier;

public final class ComposeInterfaceResolver implements ObjectSupplier {
    @Override
    public Object get() {
        return ComposeInterfaceHolder.composeInterface.getValue();
    }
}
