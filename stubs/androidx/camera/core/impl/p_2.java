// Stand-in for CameraX's camera presence listener under its R8 name: the cameras it heard were there.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class p_2 {
    public final List<CameraInfoInternal> present = new ArrayList<>();
}
