/*
 * Forwards each VideoSpec.Builder given to this Consumer to the static Recorder.l.
 */
package androidx.camera.video;

import androidx.core.util.Consumer;

public final class l_2 implements Consumer {
    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        Recorder.l((VideoSpec.Builder) obj);
    }
}
