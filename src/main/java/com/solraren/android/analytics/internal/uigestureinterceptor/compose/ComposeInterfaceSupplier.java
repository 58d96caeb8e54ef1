/*
 * Returns the compose interface holder's present value on each get, with no copy or cache kept in
 * this supplier.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.compose;

import com.solraren.android.internal.features.initialize.ComposeInterfaceHolder;

import com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.ObjectSupplier;

public final class ComposeInterfaceSupplier implements ObjectSupplier {
    @Override
    public Object get() {
        return ComposeInterfaceHolder.composeInterface.getValue();
    }
}
