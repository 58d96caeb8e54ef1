/*
 * Wraps a handler and one argument as a no-argument Kotlin function, so the value work runs only
 * when invoke is called. Branch 0 picks the primary runner, and any other value picks the
 * secondary one.
 */
package com.dorsalin;

import kotlin.jvm.functions.Function0;

public final class ValueHandlerCall implements Function0 {
    public final int branch;
    public final Object argument;
    public final DorsalinMethodHandler handler;

    public ValueHandlerCall(DorsalinMethodHandler handler, Object argument, int branch) {
        this.branch = branch;
        this.handler = handler;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                return DorsalinMethodHandler.runValuePrimary(this.handler, this.argument);
            default:
                return DorsalinMethodHandler.runValueSecondary(this.handler, this.argument);
        }
    }
}
