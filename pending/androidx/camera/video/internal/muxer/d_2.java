package androidx.camera.video.internal.muxer;

import android.content.Context;

import datastore.DataStoreFactory;

import files.FileSafety;

import java.io.File;

/**
 * Tag 0 delegates to MediaMuxerImpl.a. Any other tag treats b as a Context and returns its session
 * data file.
 */
public final class d_2 implements functions.Action {
    public final int a;
    public final Object b;

    public d_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // functions.Action
    public final Object invoke() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                return MediaMuxerImpl.a((MediaMuxerImpl) obj);
            default:
                File file = DataStoreFactory.getDataFile((Context) obj, "firebaseSessions/sessionDataStore.data");
                // The file is returned only after verify completes. Anything verify throws reaches
                // the caller.
                FileSafety.verify(file);
                return file;
        }
    }
}
