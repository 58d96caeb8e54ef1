package app.persistence

import android.content.Context
import app.data.InfoBuilder
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import java.io.File

/**
 * Keeps each environment's state in a file of its own, so a restarted app finds its user,
 * identity, session and event properties again.
 */
class EnvironmentStore(context: Context) {
    val infoBuilder = InfoBuilder(context)
    private val directory = File(context.filesDir, "heap_environments")

    fun load(environmentId: String): EnvironmentState? {
        val file = fileOf(environmentId)
        return if (file.exists()) runCatching { EnvironmentState.parseFrom(file.readBytes()) }.getOrNull() else null
    }

    fun save(state: EnvironmentState) {
        directory.mkdirs()
        fileOf(state.envId).writeBytes(state.toByteArray())
    }

    fun delete(environmentId: String) {
        fileOf(environmentId).delete()
    }

    private fun fileOf(environmentId: String) = File(directory, environmentId.replace(File.separatorChar, '_'))

    fun interface Factory {
        fun create(): EnvironmentStore
    }
}
