/*
 * One-argument Kotlin function. Branch 0 casts its input to a regex MatchResult and maps it
 * through ExtensionsKt.mapDispatchValue, and every other branch ignores the input and returns
 * Unit.
 */
package com.dorsalin;

import kotlin.text.MatchResult;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ExtensionsDispatchFunction implements Function1 {
    public final int branch;

    public ExtensionsDispatchFunction(int branch) {
        this.branch = branch;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 0:
                return ExtensionsKt.mapDispatchValue((MatchResult) obj);
            default:
                return Unit.INSTANCE;
        }
    }
}
