package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.Result3A;

import kotlin.Unit;
import kotlin.Result;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function1;

// Single-argument callback whose behaviour is chosen by the index in a.
public final class o0_2 implements Function1 {
    public final int a;

    public o0_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Indices other than 0 and 1 fall to the last branch, which ignores its argument.
        switch (this.a) {
            case 0:
                return TorchControl.b((Result3A) obj);
            case 1:
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                // Elements that are not CoroutineDispatcher yield null instead of throwing.
                return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;
            default:
                Result result = (Result) obj;
                return Unit.INSTANCE;
        }
    }
}
