/*
 * Walks a UI node tree depth first, giving each eligible node to the hit test visitor before its
 * children. A node is skipped, along with its whole subtree, when it is marked as excluded from
 * gestures or when it wraps a View that the exclusion filter accepts. Only visible children are
 * descended into.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.uinode;

import android.view.View;

import com.solraren.android.analytics.internal.model.ViewUiNode;
import com.solraren.android.core.communication.analytics.model.UiNode;

public final class UiNodeTraverser {
    public final HitTestVisitor handler;
    public final androidx.core.util.Predicate<View> exclusionFilter;

    public UiNodeTraverser(HitTestVisitor hitTestVisitor, androidx.core.util.Predicate<View> exclusionFilter, ViewUiNode.ViewUiNodeContext nodeContext) {
        this.handler = hitTestVisitor;
        this.exclusionFilter = exclusionFilter;
    }

    public final void dispatchNode(UiNode uiNode) {
        if (!uiNode.isExcludedFromGesture()) {
            boolean excluded = false;
            if ((uiNode instanceof ViewUiNode) && this.exclusionFilter.test(((ViewUiNode) uiNode).view)) {
                excluded = true;
            }
            if (!excluded) {
                this.handler.accept(uiNode);
                for (UiNode child : uiNode.getChildNodes()) {
                    // Visibility is checked only for children, so the node first passed to
                    // dispatchNode is visited even when it is invisible.
                    if (child.isVisible()) {
                        dispatchNode(child);
                    }
                }
            }
        }
    }
}
