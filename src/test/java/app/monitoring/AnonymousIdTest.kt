/*
 * Checks that the anonymous id survives a restart and is replaced when its stored file is damaged.
 * Each idOnStart call builds a fresh core and store over the same temporary folder, so it acts
 * like a new process reading what the previous one wrote. The errors list collects ERROR-level
 * messages only.
 */
package app.monitoring

import anonymousid.AnonymousIdDataStore
import anonymousid.AnonymousIdFileStore
import app.identity.IdentityManager
import app.sdk.internal.InternalSdkCore
import logger.InternalLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class AnonymousIdTest {
    @get:Rule
    val dir = TemporaryFolder()

    private val errors = mutableListOf<String>()
    private val logger = object : InternalLogger {
        override fun log(level: InternalLogger.Level, target: InternalLogger.Target, messageBuilder: () -> String, throwable: Throwable?) {
            if (level == InternalLogger.Level.ERROR) errors.add(messageBuilder())
        }
    }

    private fun idOnStart(): java.util.UUID? {
        val core = InternalSdkCore(logger)
        // The executor runs each task inline, so the store's work is done before manageAnonymousId
        // returns and core.anonymousId can be read at once.
        val store = AnonymousIdDataStore(AnonymousIdFileStore(dir.root, "rum", logger)) { it.run() }
        IdentityManager().manageAnonymousId(core, store)
        return core.anonymousId
    }

    @Test
    fun theIdMadeOnFirstStartIsReadBackAfterwardsAndABrokenFileGetsANewOne() {
        val first = idOnStart()
        assertNotNull(first)
        assertEquals(first, idOnStart())
        assertEquals(emptyList<String>(), errors)

        val file = File(dir.root, "rum/anonymous_id_key")
        // Keeping only the first 10 bytes leaves one block where two are expected. That error is
        // logged once, a new id is made, and the new id is read back on the next start.
        file.writeBytes(file.readBytes().copyOf(10))
        val renewed = idOnStart()
        assertNotNull(renewed)
        assertNotEquals(first, renewed)
        assertEquals(listOf("Data store file holds 1 blocks, expected 2"), errors)
        assertEquals(renewed, idOnStart())
    }
}
