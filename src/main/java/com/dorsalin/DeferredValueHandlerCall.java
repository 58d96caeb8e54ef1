/*
 * Wraps a handler and one argument as a no-argument Kotlin function, so the value work runs only
 * when invoke is called. Branch 0 routes to the primary value runner, and any other value routes
 * to the secondary one.
 */
package com.dorsalin;

import kotlin.jvm.functions.Function0;

public final class DeferredValueHandlerCall implements Function0 {
    public final int branch;
    public final Object argument;
    public final DorsalinMethodHandler handler;

    public DeferredValueHandlerCall(DorsalinMethodHandler handler, Object argument, int branch) {
        this.branch = branch;
        this.handler = handler;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                return DorsalinMethodHandler.runDeferredValuePrimary(this.handler, this.argument);
            default:
                return DorsalinMethodHandler.runDeferredValueSecondary(this.handler, this.argument);
        }
    }
}
