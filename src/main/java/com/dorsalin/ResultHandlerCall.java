/*
 * Defers a handler call with one stored argument until invoke runs. Branch 0 goes to the primary
 * result runner, and any other branch goes to the secondary one.
 */
package com.dorsalin;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function0;

public final class ResultHandlerCall implements Function0 {
    public final int branch;
    public final Object argument;
    public final DorsalinMethodHandler handler;

    public ResultHandlerCall(DorsalinMethodHandler handler, Object argument, int branch) {
        this.branch = branch;
        this.handler = handler;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                // Only branch 0 casts the stored argument to MethodChannel.Result, so a value of
                // another type fails here with ClassCastException. The secondary branch passes it
                // on uncast.
                MethodChannel.Result argument = (MethodChannel.Result) this.argument;
                return DorsalinMethodHandler.runResultPrimary(this.handler, argument);
            default:
                return DorsalinMethodHandler.runResultSecondary(this.handler, this.argument);
        }
    }
}
