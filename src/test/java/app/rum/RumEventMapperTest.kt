/*
 * Tests RumEventMapper with a single user mapper shared by all six event kinds, and
 * RumEventMetaDeserializer with malformed meta. The logger records every level and also calls
 * messageBuilder, so message building runs too.
 */
package app.rum

import event.ActionEvent
import event.ErrorEvent
import event.LongTaskEvent
import event.ResourceEvent
import event.ViewEvent
import logger.InternalLogger
import mapper.EventMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import telemetry.TelemetryConfigurationEvent

class RumEventMapperTest {
    private val logged = mutableListOf<InternalLogger.Level>()
    private val logger = object : InternalLogger {
        override fun log(level: InternalLogger.Level, target: InternalLogger.Target, messageBuilder: () -> String, throwable: Throwable?) {
            logged.add(level)
            messageBuilder()
        }
    }

    /**
     * Each of the six lambdas casts drop's result back to its own event type, so a mapper
     * returning a different type would throw ClassCastException.
     */
    private fun mapper(drop: EventMapper<Any>) = RumEventMapper(
        { drop.map(it) as ViewEvent? }, { drop.map(it) as ErrorEvent? }, { drop.map(it) as ResourceEvent? },
        { drop.map(it) as ActionEvent? }, { drop.map(it) as LongTaskEvent? },
        { drop.map(it) as TelemetryConfigurationEvent? }, logger
    )

    @Test
    fun viewsAndFatalErrorsSurviveAMapperThatDropsEverything() {
        // Every mapping returns null. The view and the fatal error still come back as the same
        // instances, while the non-fatal error and the action are dropped.
        val dropAll = mapper { null }
        val view = ViewEvent("v1")
        val fatal = ErrorEvent("v1", ErrorEvent.Error("crash", isFatal = true))
        assertSame(view, dropAll.map(view))
        assertSame(fatal, dropAll.map(fatal))
        assertNull(dropAll.map(ErrorEvent("v1", ErrorEvent.Error("oops"))))
        assertNull(dropAll.map(ActionEvent("v1", "tap")))
        // Exactly these four levels are expected, in this order, across the four calls.
        assertEquals(listOf(InternalLogger.Level.ERROR, InternalLogger.Level.WARN, InternalLogger.Level.INFO, InternalLogger.Level.INFO), logged)
    }

    @Test
    fun aReplacedEventIsDroppedAndAnUnknownOneSentUnchanged() {
        // For a resource, the mapper returns a copy with another url rather than the same
        // instance, and that result is dropped instead of sent.
        val replacing = mapper { if (it is ResourceEvent) it.copy(url = "https://other") else it }
        assertNull(replacing.map(ResourceEvent("v1", "https://shop")))
        val task = LongTaskEvent("v1", 120)
        assertSame(task, replacing.map(task))
        // A value of no known event type is returned unchanged.
        assertSame("raw", replacing.map("raw"))
        // Exactly three WARN entries are expected across these three calls.
        assertEquals(listOf(InternalLogger.Level.WARN, InternalLogger.Level.WARN, InternalLogger.Level.WARN), logged)
    }

    @Test
    fun metaWithAnObjectForTypeOrVersionIsLoggedAndReadAsNull() {
        val deserializer = RumEventMetaDeserializer(logger)
        // A type given as an object, or a documentVersion given as an array, makes deserialize
        // return null and log one ERROR each.
        assertNull(deserializer.deserialize("""{"type":{},"viewId":"v1","documentVersion":1}""".toByteArray()))
        assertNull(deserializer.deserialize("""{"type":"view","viewId":"v1","documentVersion":[{}]}""".toByteArray()))
        assertEquals(listOf(InternalLogger.Level.ERROR, InternalLogger.Level.ERROR), logged)
    }
}
