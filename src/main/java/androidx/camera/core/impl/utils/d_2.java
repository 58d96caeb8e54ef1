/*
 * Picks one of four callbacks by the kind code in a. Kinds 0 and 1 pass the argument to a static
 * helper and return its result, kind 2 ignores it and returns Unit, and every other kind checks a
 * result object and returns null.
 */
package androidx.camera.core.impl.utils;

import androidx.camera.core.UseCase;

import kotlin.text.MatchResult;

import com.dorsalin.ExtensionsKt;

import kotlin.Unit;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import xp.j4_2;
import xp.l4_2.a_2.a;
import xp.z3_2;

public final class d_2
implements Function1
{
    public final int a;


    /**
     * The owner argument is not stored; this constructor only fixes the kind at 3, which takes the
     * default branch.
     */
    public d_2(a owner) {
        this.a = 3;
    }

    public d_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.a;
        switch (kind) {
            case 0: {
                return UseCaseUtil.a((UseCase)object);
            }
            case 1: {
                return ExtensionsKt.mapValue((MatchResult)object);
            }
            case 2: {
                return Unit.INSTANCE;
            }
            default: {
                j4_2 result = (j4_2)object;
                if (result.d) {
                    Throwable error = result.c;
                    Objects.requireNonNull(error);
                    z3_2.a_2.a("SystemServicesManager.onCameraError", error);
                }
                return null;
            }
        }
    }
}
