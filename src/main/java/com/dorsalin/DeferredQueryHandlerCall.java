/*
 * Wraps a handler and one argument as a no-argument Kotlin function, so the query work runs only
 * when invoke is called. Branch 0 routes to the primary query runner, and any other value routes
 * to the secondary one.
 */
package com.dorsalin;

import kotlin.jvm.functions.Function0;

public final class DeferredQueryHandlerCall implements Function0 {
    public final int branch;
    public final Object argument;
    public final DorsalinMethodHandler handler;

    public DeferredQueryHandlerCall(DorsalinMethodHandler handler, Object argument, int branch) {
        this.branch = branch;
        this.handler = handler;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                return DorsalinMethodHandler.runDeferredQueryPrimary(this.handler, this.argument);
            default:
                return DorsalinMethodHandler.runDeferredQuerySecondary(this.handler, this.argument);
        }
    }
}
