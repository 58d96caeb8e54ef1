/*
 * Adapts a Consumer callback so it only supplies the Uri, which is passed with the captured
 * Context and output options to RecordingRecord.i.
 */
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Consumer;

public final class c0_2 implements Consumer {
    public final MediaStoreOutputOptions outputOptions;
    public final Context context;

    public c0_2(Context context, MediaStoreOutputOptions mediaStoreOutputOptions) {
        this.outputOptions = mediaStoreOutputOptions;
        this.context = context;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // The argument is cast to Uri, so any other non-null type throws ClassCastException.
        Recorder.RecordingRecord.i(this.outputOptions, this.context, (Uri) obj);
    }
}
