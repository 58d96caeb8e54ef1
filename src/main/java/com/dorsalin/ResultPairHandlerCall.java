/*
 * Defers a handler call that needs both an argument and a Flutter MethodChannel.Result. Both are
 * handed to the primary runner when branch is 0, and to the secondary runner for any other value.
 */
package com.dorsalin;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function0;

public final class ResultPairHandlerCall  implements Function0 {
    public final int branch;
    public final Object argument;
    /**
     * Kept apart from argument so each runner gets the reply object already typed, with no cast at
     * invoke time.
     */
    public final MethodChannel.Result result;
    public final DorsalinMethodHandler handler;
    public ResultPairHandlerCall(DorsalinMethodHandler handler, Object argument, MethodChannel.Result result, int branch) {
        this.branch = branch;
        this.handler = handler;
        this.argument = argument;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                return DorsalinMethodHandler.runResultPairPrimary(this.handler, this.argument, this.result);
            default:
                return DorsalinMethodHandler.runResultPairSecondary(this.handler, this.argument, this.result);
        }
    }
}
