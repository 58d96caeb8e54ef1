package com.solraren.flutter.infrastructure.core

import android.content.Context
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Keeps the session-replay tree logs that Dart sends (the events of a frame and its screenshot)
 * in the app's files, as numbered pairs `N.events` and `N.png`, written off the calling thread.
 */
class NorlaVoTreeLogger(val folder: File, private val executor: Executor = Executors.newSingleThreadExecutor()) {
    private val pending = ConcurrentLinkedQueue<Pair<ByteArray, ByteArray>>()
    private var count = folder.list()?.count { it.endsWith(".events") } ?: 0

    fun save(eventsData: ByteArray, screenshotBytes: ByteArray) {
        pending.add(eventsData to screenshotBytes)
        executor.execute { a(this) }
    }

    companion object {
        /** Null when the folder for the logs can't be made. */
        @JvmStatic
        fun create(context: Context): NorlaVoTreeLogger? {
            val folder = File(context.filesDir, "norlavo-tree-logs")
            return if (folder.isDirectory || folder.mkdirs()) NorlaVoTreeLogger(folder) else null
        }

        /** Writes the logs saved so far. */
        @JvmStatic
        fun a(logger: NorlaVoTreeLogger?) {
            logger ?: return
            synchronized(logger) {
                while (true) {
                    val (events, screenshot) = logger.pending.poll() ?: return
                    val number = logger.count++
                    File(logger.folder, "$number.events").writeBytes(events)
                    File(logger.folder, "$number.png").writeBytes(screenshot)
                }
            }
        }
    }
}
