/*
 * Chains several position calculators and returns the first non-null position, trying them in
 * constructor order.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.view.position

import com.solraren.android.analytics.internal.model.data.TargetPosition
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionEventSource

internal class CompositeTargetPositionResolver(
    private vararg val resolvers: PositionCalculator,
) : PositionCalculator {

    override fun calculatePosition(gestureTarget: ActionEventSource, touchX: Int, touchY: Int): TargetPosition? {
        // Stops at the first non-null result; yields null when every resolver returns null or none
        // were passed.
        return resolvers.firstNotNullOfOrNull {
            it.calculatePosition(gestureTarget, touchX, touchY)
        }
    }
}
