package com.dorsalin;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call into DorsalinMethodHandler. A branch of 0 selects the primary runner, and every
 * other value selects the secondary one.
 */
public final class DeferredHandlerCall implements Function0 {
    public final int branch;
    public final Object argument;
    public final DorsalinMethodHandler handler;

    public DeferredHandlerCall(DorsalinMethodHandler handler, Object argument, int branch) {
        this.branch = branch;
        this.handler = handler;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                return DorsalinMethodHandler.runDeferredPrimary(this.handler, this.argument);
            default:
                return DorsalinMethodHandler.runDeferredSecondary(this.handler, this.argument);
        }
    }
}
