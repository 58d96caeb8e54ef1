package androidx.camera.camera2.impl;

import ct.i_2;

import st.a_2;

import su.e_2;

import uu.a1_2;

import zk.a0_2;

// Supplier whose result is chosen by the index in a.
public final class q0_2 implements a_2 {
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
            // Any index other than 0 treats b as an a1_2 and casts the value of descriptor.j to an
            // e_2 array, which throws on another type.
            default:
                a1_2 descriptor = (a1_2) this.b;
                return a0_2.l(descriptor, (e_2[]) ((i_2) descriptor.j).getValue());
        }
    }
}
