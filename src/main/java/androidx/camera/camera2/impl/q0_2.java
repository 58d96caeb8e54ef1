package androidx.camera.camera2.impl;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;

// Supplier whose result is chosen by the index in a.
public final class q0_2 implements Function0 {
    public final int a;
    public final Object b;

    public q0_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return UseCaseCameraRequestControlImpl.c((UseCaseCameraRequestControlImpl) this.b);
            // Any index other than 0 treats b as a PluginGeneratedSerialDescriptor (the cast throws on
            // another type) and returns its hash code over its type-parameter descriptors.
            default:
                PluginGeneratedSerialDescriptor descriptor = (PluginGeneratedSerialDescriptor) this.b;
                return PluginGeneratedSerialDescriptorKt.hashCodeImpl(descriptor, descriptor.getTypeParameterDescriptors$kotlinx_serialization_core());
        }
    }
}
