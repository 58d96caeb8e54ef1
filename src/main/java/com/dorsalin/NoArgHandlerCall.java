/*
 * Exposes the handler's static no-argument runner as a Kotlin Function0.
 */
package com.dorsalin;

import kotlin.jvm.functions.Function0;

public final class NoArgHandlerCall implements Function0 {

    @Override
    public final Object invoke() {
        return DorsalinMethodHandler.runNoArgCall();
    }
}
