/*
 * Runs one of six jobs from a single Runnable, picked by the int given with the target object.
 * Besides forwarding to static helpers or a worker task, it drains a dispatcher's queue in order
 * until a failure is recorded, creates a globals table, or loads an emoji font. For the font it
 * fetches the font, builds a typeface and metadata from the mapped font file, then hands the
 * result or any Throwable to the loader's callback under the loader's lock before calling the
 * loader's b().
 */
package androidx.camera.core.processing.concurrent;

import android.graphics.Typeface;
import android.os.Trace;

import app.bridge3.TaskDispatcher;

import fonts.FontResult;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;

import jobs.Worker;

import metadata.MetadataReader;

import queued.QueuedTask;

import storage.DatabaseHolder;

import tracing.TraceHelper;

import typeface.FontFiles;
import typeface.TypefaceHelper;

public final class h_2 implements Runnable {
    /**
     * Branch selector; values 0 through 4 have their own cases and anything else falls to the
     * default.
     */
    public final int a;
    public final Object b;

    public h_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                DualSurfaceProcessorNode.a((DualSurfaceProcessorNode) this.b);
                return;
            case 1:
                TaskDispatcher dispatcher = (TaskDispatcher) this.b;
                ArrayList pendingTasks = dispatcher.pendingTasks;
                // Tasks run in FIFO order and each is removed only after it returns, so a task
                // that throws stays at the head; the loop also stops as soon as the dispatcher
                // records a failure.
                while (!pendingTasks.isEmpty() && dispatcher.failure == null) {
                    ((QueuedTask) pendingTasks.get(0)).runnable.run();
                    pendingTasks.remove(0);
                }
                return;
            case 2:
                ((DatabaseHolder) this.b).database.execSQL("CREATE TABLE globals (name TEXT PRIMARY KEY, value BLOB)");
                return;
            case 3:
                androidx.emoji2.text.g_2.b_2 loader = (androidx.emoji2.text.g_2.b_2) this.b;
                synchronized (loader.d) {
                    // A loader whose callback field is already null does no work and skips b().
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    FontResult font = loader.c();
                    int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Any nonzero code, including 2, becomes a RuntimeException here, which the
                    // outer catch passes to the callback's a().
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    androidx.emoji2.text.h_2 metadataRepo;
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        loader.c.getClass();
                        FontResult[] fonts = new FontResult[]{font};
                        TraceHelper.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceHelper.factory.createFromFonts(loader.a, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = FontFiles.map(loader.a, font.uri);
                        // Building the metadata repo needs both the typeface and the mapped
                        // buffer.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new androidx.emoji2.text.h_2(typeface, MetadataReader.read(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock instead of reusing the early
                    // check, and b() runs after success and after failure alike.
                    synchronized (loader.d) {
                        androidx.emoji2.text.d_2.i_2 callback = loader.h;
                        if (callback != null) {
                            callback.b(metadataRepo);
                        }
                    }
                    loader.b();
                    return;
                } catch (Throwable th) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.d_2.i_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(th);
                        }
                    }
                    loader.b();
                    return;
                }
            case 4:
                ((Worker.Task) this.b).perform();
                return;
            default:
                com.solraren.android.internal.features.norlavo.processing.eventsproviders.d_2.a((com.solraren.android.internal.features.norlavo.processing.eventsproviders.d_2) this.b);
                return;
        }
    }
}
