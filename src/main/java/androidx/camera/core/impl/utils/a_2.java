package androidx.camera.core.impl.utils;

import kotlin.Unit;
import camerax.CallResult;

import kotlin.jvm.functions.Function1;

import xp.t0_2;

public final class a_2
implements Function1
{
    public final int a;
    public final Object b;

    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke(Object object) {
        // Kind 0 forwards to the live data in b. Every other kind reads the argument as an m
        // result and returns Unit.INSTANCE whether or not it failed.
        switch (this.a) {
            case 0: {
                return MappingRedirectableLiveData.c((MappingRedirectableLiveData)this.b, object);
            }
            default: {
                CallResult value = new CallResult(object);
                // Only an m.a_2 value has a throwable to pass to t0_2.a; any other value is not
                // logged.
                if (value.isFailure()) {
                    Throwable throwable = value.getException();
                    t0_2.a(this.b, "FocusMeteringActionBuilder", throwable);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
