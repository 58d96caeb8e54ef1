// Stand-in for CameraX's MappingRedirectableLiveData: a live value mapped from the camera's source value.
package androidx.camera.core.impl.utils;

import kotlin.jvm.functions.Function1;

public class MappingRedirectableLiveData {
    public final Function1<Object, Object> mapping;
    public Object value;

    public MappingRedirectableLiveData(Function1<Object, Object> mapping) {
        this.mapping = mapping;
    }

    /** The source observer's body: stores the mapped source value. */
    public static Object c(MappingRedirectableLiveData liveData, Object source) {
        liveData.value = liveData.mapping.invoke(source);
        return kotlin.Unit.INSTANCE;
    }
}
