/*
 * Contract that turns an action event source plus a width and height into a target position,
 * leaving the method to implementations.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.view.position;

import com.solraren.android.analytics.internal.model.data.TargetPosition;
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionEventSource;

public interface PositionCalculator {
    TargetPosition calculatePosition(ActionEventSource eventSource, int width, int height);
}
