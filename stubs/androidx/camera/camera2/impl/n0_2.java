// Stand-in for a camera-camera2 lambda under its R8 name: a step applied to the camera provider's initialization result.
package androidx.camera.camera2.impl;

public class n0_2 implements kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    public Object invoke(Object input) {
        return input;
    }
}
