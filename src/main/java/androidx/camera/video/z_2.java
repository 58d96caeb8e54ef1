/*
 * Forwards each Uri received by this Consumer to the static RecordingRecord.g helper.
 */
package androidx.camera.video;

import android.net.Uri;

import androidx.core.util.Consumer;

public final class z_2 implements Consumer {
    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        Recorder.RecordingRecord.g((Uri) obj);
    }
}
