/*
 * One Kotlin function class serves three roles chosen by branch. Branch 0 maps a regex MatchResult
 * through ExtensionsKt.mapValue, and branch 1 returns Unit. Any other value casts the input to
 * j4_2 and, when its d flag is set, passes its c throwable with the label
 * "VideoRecordEventListener.onEvent" to z3_2.a_2.a.
 */
package com.dorsalin;

import kotlin.text.MatchResult;

import kotlin.Unit;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import xp.j4_2;
import xp.p4_2.a_2.a;
import xp.z3_2;

public final class VideoRecordEventHandler implements Function1 {
    public final int branch;

    public VideoRecordEventHandler(int branch) {
        this.branch = branch;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 0:
                return ExtensionsKt.mapValue((MatchResult) obj);
            case 1:
                return Unit.INSTANCE;
            default:
                j4_2 event = (j4_2) obj;
                if (event.d) {
                    Throwable cause = event.c;
                    // If d is set but c is null, this throws NullPointerException before anything
                    // is reported.
                    Objects.requireNonNull(cause);
                    z3_2.a_2.a("VideoRecordEventListener.onEvent", cause);
                }

                // The event branch always yields null rather than Unit.
                return null;
        }
    }

    // Always selects the video record event branch.
    public VideoRecordEventHandler(a owner) {
        this.branch = 2;
    }
}
