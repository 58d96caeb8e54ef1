/*
 * Wraps a handler and one argument as a no-argument Kotlin function, so the status work runs only
 * when invoke is called. Branch 0 routes to the primary status runner, and any other value routes
 * to the secondary one.
 */
package com.dorsalin;

import kotlin.jvm.functions.Function0;

public final class DeferredStatusHandlerCall implements Function0 {
    public final int branch;
    public final Object argument;
    public final DorsalinMethodHandler handler;

    public DeferredStatusHandlerCall(DorsalinMethodHandler handler, Object argument, int branch) {
        this.branch = branch;
        this.handler = handler;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                return DorsalinMethodHandler.runDeferredStatusPrimary(this.handler, this.argument);
            default:
                return DorsalinMethodHandler.runDeferredStatusSecondary(this.handler, this.argument);
        }
    }
}
