/*
 * Runs one of several deferred actions on b_4, chosen by a. Values 0 to 3 hand b_4 to a static
 * method of the matching type. Any other value runs one cleanup pass over an a_2: it polls e until
 * empty, maps each reference through f to an identifier, and removes that identifier from c and d.
 * It then sends the identifier over a message channel and finally reposts h on g after k, unless j
 * is set.
 */
package androidx.camera.core.impl

import adapters.ReplyAdapter
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.video.internal.audio.BufferedAudioStream
import com.facebook.internal.FileLruCache
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugins.webviewflutter.a_2
import io.flutter.plugins.webviewflutter.b_2
import java.io.File
import java.lang.ref.WeakReference
import pigeon.IdentifierCallback

class x_2(@JvmField val b_4: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (this.a) {
            0 -> LiveDataObservable.d(b_4 as LiveDataObservable<*>)
            1 -> DefaultSurfaceProcessor.c(b_4 as DefaultSurfaceProcessor)
            2 -> BufferedAudioStream.c(b_4 as BufferedAudioStream)
            3 -> FileLruCache.a((b_4 as Array<File>))
            else -> {
                val manager = b_4 as a_2
                // When j is true the pass does nothing, and nothing is reposted.
                if (!manager.j) {
                    // Drain cleared weak references and ask the Dart side to drop their strong references.
                    while (true) {
                        val reference = manager.e.poll() as WeakReference<*>? ?: break
                        // A reference missing from f gives a null identifier and is skipped
                        // without any message.
                        val identifier = (manager.f as MutableMap<Any?, Any?>).remove(reference) as Long?
                        if (identifier != null) {
                            manager.c.remove(identifier)
                            manager.d.remove(identifier)
                            val listener = manager.a
                            val api = listener.`val$a`
                            val callback = IdentifierCallback(identifier)
                            val messenger = api.a
                            b_2.b.javaClass
                            val codec = b_2.c.value as MessageCodec<Any?>
                            // A fresh channel is built for each identifier using the codec from
                            // b_2.c; its reply goes to a ReplyAdapter holding an
                            // IdentifierCallback for that identifier.
                            BasicMessageChannel(
                                messenger,
                                "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                codec,
                            ).send(listOf(identifier), ReplyAdapter(callback, 4))
                        }
                    }
                    // Reposting happens once per pass, after the queue has been drained.
                    manager.g.postDelayed(manager.h, manager.k)
                }
            }
        }
    }
}
