package androidx.camera.camera2.impl;

import st.a_2;

import uu.a1_2;
import uu.b1_2;
import uu.c0_2;

// Supplier whose result is chosen by the index in a.
public final class p0_2 implements a_2 {
    public final int a;
    public final Object b;

    public p0_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        // Any index other than 0 treats b as an a1_2.
        switch (this.a) {
            case 0:
                return UseCaseCameraImpl.b((UseCaseCameraImpl) this.b);
            default:
                a1_2 descriptor = (a1_2) this.b;
                // descriptor.b may be null; the call is then skipped rather than throwing.
                c0_2 generatedSerializer = descriptor.b;
                qu.a_2[] childSerializers = generatedSerializer != null ? generatedSerializer.childSerializers() : null;
                // Fall back to the shared empty array when there is no serializer or it has no children.
                return childSerializers == null ? b1_2.a : childSerializers;
        }
    }
}
