// Stand-in for CameraX's InternalImageProcessor: runs the app's ImageProcessor on a request and completes its future.
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class InternalImageProcessor {
    final ImageProcessor processor;

    public InternalImageProcessor(ImageProcessor processor) {
        this.processor = processor;
    }

    /** The processing job: the response, or the processor's failure, goes to the completer. */
    public static void b(InternalImageProcessor owner, ImageProcessor.Request request, CallbackToFutureAdapter.Completer completer) {
        try {
            completer.set(owner.processor.process(request));
        } catch (Exception e) {
            completer.setException(e);
        }
    }

    /** Attaches the processing job to a future's completer; the tag names the job. */
    public static Object a(InternalImageProcessor owner, ImageProcessor.Request request, app.tasks.CompleterSource.Completer completer) {
        try {
            completer.set(owner.processor.process(request));
        } catch (Exception e) {
            completer.setException(e);
        }
        return "InternalImageProcessor#process " + request.hashCode();
    }
}
