package androidx.camera.video.internal.muxer;

import android.content.Context;

import datastore.DataStoreFactory;

import java.util.Objects;

import java.io.File;

/**
 * Tag 0 delegates to MediaMuxerImpl.a. Any other tag treats b as a Context and returns its session
 * data file.
 */
public final class d_2 implements kotlin.jvm.functions.Function0 {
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
                File file = DataStoreFactory.INSTANCE.dataStoreFile((Context) obj, "firebaseSessions/sessionDataStore.data");
                // The file is returned only once it is known to be there; a null path throws to the caller.
                Objects.requireNonNull(file);
                return file;
        }
    }
}
