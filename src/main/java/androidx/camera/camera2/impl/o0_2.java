package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.Result3A;

import ct.b0_2;
import ct.m;

import fu.d0_2;

import ht.i_2;

import st.l_2;

// Single-argument callback whose behaviour is chosen by the index in a.
public final class o0_2 implements l_2 {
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
                i_2.a_2 element = (i_2.a_2) obj;
                // Elements that are not d0_2 yield null instead of throwing.
                return element instanceof d0_2 ? (d0_2) element : null;
            default:
                m result = (m) obj;
                return b0_2.a;
        }
    }
}
