package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.FrameInfo;

import kotlin.Unit;
import kotlin.Result;

import kotlin.jvm.functions.Function1;

// Single-argument callback whose behaviour is chosen by the index in a.
public final class q_2 implements Function1 {
    public final int a;

    public q_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every index other than 0 ignores its argument beyond the cast and returns Unit.INSTANCE.
        switch (this.a) {
            case 0:
                return CapturePipelineImpl.c((FrameInfo) obj);
            default:
                Result result = (Result) obj;
                return Unit.INSTANCE;
        }
    }
}
