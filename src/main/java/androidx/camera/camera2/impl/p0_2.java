package androidx.camera.camera2.impl;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

// Supplier whose result is chosen by the index in a.
public final class p0_2 implements Function0 {
    public final int a;
    public final Object b;

    public p0_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        // Any index other than 0 treats b as a PluginGeneratedSerialDescriptor.
        switch (this.a) {
            case 0:
                return UseCaseCameraImpl.b((UseCaseCameraImpl) this.b);
            default:
                PluginGeneratedSerialDescriptor descriptor = (PluginGeneratedSerialDescriptor) this.b;
                // descriptor.b may be null; the call is then skipped rather than throwing.
                GeneratedSerializer<?> generatedSerializer = generatedSerializer(descriptor);
                KSerializer<?>[] childSerializers = generatedSerializer != null ? generatedSerializer.childSerializers() : null;
                // Fall back to the shared empty array when there is no serializer or it has no children.
                return childSerializers == null ? PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY : childSerializers;
        }
    }

    /** The descriptor's own serializer, which kotlinx-serialization keeps in a private field. */
    static GeneratedSerializer<?> generatedSerializer(PluginGeneratedSerialDescriptor descriptor) {
        try {
            java.lang.reflect.Field field = PluginGeneratedSerialDescriptor.class.getDeclaredField("generatedSerializer");
            field.setAccessible(true);
            return (GeneratedSerializer<?>) field.get(descriptor);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
