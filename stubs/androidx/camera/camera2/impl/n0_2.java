// Stand-in for a camera-camera2 lambda under its R8 name: a step applied to the camera provider's initialization result, and the holder of a pigeon_newInstance call's callback (b_4).
package androidx.camera.camera2.impl;

public class n0_2 implements kotlin.jvm.functions.Function1<Object, Object> {
    public final Object b_4;

    public n0_2() {
        this(null);
    }

    public n0_2(Object callback) {
        this.b_4 = callback;
    }

    @Override
    public Object invoke(Object input) {
        return input;
    }
}
