/*
 * A Runnable that picks one of four jobs by its kind code and casts its three untyped constructor
 * arguments to the types that job needs. Kind 0 wraps a method call and its result in a
 * PendingCall and enqueues it on a CallHandler. Kind 1 streams a Firestore bundle from a reader
 * into local storage and reports progress and the outcome on a load task. Kind 2 passes a failure
 * to a batch handler's completion callback, and any other kind sends a requestLoading message over
 * a Flutter message channel. Arguments of the wrong type fail at the cast with ClassCastException.
 */
package app.bridge3

import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.dispatch.FirestoreClient
import app.requests.BatchRequestHandler
import bundle.BundleLoader
import bundle.BundleMetadata
import bundle.BundleReader
import callbacks.ReplyDispatcher
import com.google.firebase.firestore.FirebaseFirestoreException
import failures.FailureCallback
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.d_2
import lists.ListFactory
import loading.BundleLoadTask
import loading.LoadProgress
import local.NewerBundleCheck
import logging.Logger
import methodcall.PendingCall
import webview.WebViewClientHost
import webview.WebViewClientPigeon
import java.io.IOException

/**
 * The meaning and expected types of first, second and third depend entirely on kind, so callers
 * must pair them as the matching branch of run casts them.
 */
class BundleRunnable(val first: Any, val second: Any, val third: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> run {
                val call = first as MethodCall
                val result = second as MethodChannel.Result
                val result2 = third as CallHandler
                val call2 = PendingCall(call, result)
                // The second argument is built from the same handler and pending call, so the
                // queued work can refer back to both.
                result2.enqueue(call2, androidx.camera.camera2.impl.e0_2(2, result2, call2))
            }

            1 -> run {
                val FirestoreClient = first as FirestoreClient
                val reader = second as BundleReader
                val input = reader.input
                val task = third as BundleLoadTask
                val syncEngine = FirestoreClient.syncEngine
                val store = syncEngine.store
                val persistence = store.persistence
                try {
                    // The reader may already hold metadata from an earlier read, and it is read
                    // here only when it is still missing.
                    var metadata = reader.metadata
                    if (metadata == null) {
                        val element = reader.readNextElement()
                        if (element !is BundleMetadata) {
                            throw reader.fail("Expected first element in bundle to be a metadata object")
                        }
                        metadata = element
                        reader.metadata = metadata
                        // Resetting bytesRead after the metadata makes later byte counts cover
                        // only the elements that follow it.
                        reader.bytesRead = 0L
                    }
                    // When the check reports true, the task completes as SUCCESS with every count
                    // at its total, and no further elements are read.
                    val hasNewer = persistence.runTransactionForResult("Has newer bundle", NewerBundleCheck(store, metadata)) as Boolean
                    if (hasNewer) {
                        task.setResult(LoadProgress(metadata.totalDocuments, metadata.totalDocuments, metadata.totalBytes, metadata.totalBytes, null, LoadProgress.State.SUCCESS))
                        return
                    }
                    task.updateProgress(LoadProgress(0, metadata.totalDocuments, 0L, metadata.totalBytes, null, LoadProgress.State.RUNNING))
                    val loader = BundleLoader(store, metadata)
                    // This holds bytesRead as it was after the previous element, so each
                    // addElement gets only that element's bytes; if bytesRead goes from 120 to
                    // 300, it receives 180.
                    var id = 0L
                    while (true) {
                        if (reader.metadata == null) {
                            val first = reader.readNextElement()
                            if (first !is BundleMetadata) {
                                throw reader.fail("Expected first element in bundle to be a metadata object")
                            }
                            reader.metadata = first
                            reader.bytesRead = 0L
                        }
                        val element = reader.readNextElement()
                        // A null element ends the stream: the loader's changes are emitted, the
                        // bundle is saved in a transaction, and the task then completes.
                        if (element == null) {
                            syncEngine.emitChanges(loader.finish(), null)
                            persistence.runTransaction("Save bundle", androidx.camera.camera2.adapter.i_2(6, store, metadata))
                            task.setResult(LoadProgress(metadata.totalDocuments, metadata.totalDocuments, metadata.totalBytes, metadata.totalBytes, null, LoadProgress.State.SUCCESS))
                            break
                        }
                        val apply: Long = reader.bytesRead
                        val progress = loader.addElement(element, apply - id)
                        // addElement may return null, and in that case no progress update is sent
                        // for that element.
                        if (progress != null) {
                            task.updateProgress(progress)
                        }
                        id = apply
                    }
                } catch (e: Exception) {
                    Logger.warn("Firestore", "Loading bundle failed : %s", e)
                    // Every failure in loading, reading or the transactions reaches the task as
                    // INVALID_ARGUMENT, with the original exception as its cause.
                    task.setException(FirebaseFirestoreException("Bundle failed to load", FirebaseFirestoreException.Code.INVALID_ARGUMENT, e))
                } finally {
                    try {
                        input.close()
                    } catch (e: IOException) {
                        Logger.warn("SyncEngine", "Exception while closing bundle", e)
                    }
                }
            }

            2 -> {
                val handler = first as BatchRequestHandler
                val id = second as String
                val cause = third as Exception
                // If there is no callback, the failure is dropped without any other effect.
                val j = handler.completionHandler as FailureCallback?
                if (j != null) {
                    j.onFailure(id, cause)
                    return
                }
            }

            else -> {
                val WebViewClientArgs = first as WebViewClientPigeon.WebViewClientArgs
                val data = second as WebView
                val triple = third as WebResourceRequest
                val api = WebViewClientArgs.api
                val callback = androidx.camera.camera2.pipe.core.i_2(1)
                val WebViewClientHost: d_2 = api.a as WebViewClientHost
                val binaryMessenger: BinaryMessenger = WebViewClientHost.a
                // The payload is the args object, the WebView and the request, in that order, and
                // the reply is handled by a ReplyDispatcher that wraps the callback.
                BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", WebViewClientHost.a())
                    .send(ListFactory.of(arrayOf(WebViewClientArgs, data, triple)), ReplyDispatcher(8, callback))
            }
        }
    }
}
