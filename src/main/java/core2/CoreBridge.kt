/*
 * Bundles unrelated callbacks in one open class: a bitmap pool that keeps nothing, a serializer
 * that turns a UserModel into compact JSON, a provider of fresh NoopState objects, and a component
 * factory that delegates to AnalyticsConnectorRegistrar. The companion adds reader helpers and
 * duration-unit conversions and exposes INSTANCE; the class declares no fields, so calls do not
 * depend on earlier ones. The file-level suppression lets the code reference members the compiler
 * would otherwise reject as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package core2

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import android.graphics.Bitmap
import au.KeyIterable
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.gson.JsonObject
import dt.StringUtils
import g7.UserModel
import gp.BitmapConfigs
import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import kotlin.time.DurationUnit
import l8.JsonConverter
import m9.State
import m9.StateProvider
import n8.BitmapPool
import p9.NoopState
import pt.ReaderWrapper
import so.EventCallback

/**
 * A [BitmapPool] that keeps nothing: bitmaps are created on demand and recycled when handed back.
 */
open class CoreBridge : BitmapPool, StateProvider, EventCallback, ComponentFactory<Any?> {

    override fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        // Never reuses a bitmap: each request allocates through createBitmap, so hardware configs
        // are rejected here too.
        return createBitmap(width, height, config)
    }

    override fun putBitmap(bitmap: Bitmap) {
        // Nothing is retained; the bitmap is recycled at once, so the caller must not touch it
        // after handing it back.
        bitmap.recycle()
    }

    override fun clearMemory() {
    }

    override fun trimMemory(level: Int) {
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        if (BitmapConfigs.isHardware(config)) {
            // Bitmap.createBitmap with these arguments returns a mutable bitmap, which a hardware
            // config cannot back.
            throw IllegalArgumentException("Cannot create a mutable hardware bitmap.")
        }
        return Bitmap.createBitmap(width, height, config)
    }

    override fun serialize(model: Any): String {
        // Any model other than a UserModel fails here with ClassCastException.
        val userModel = model as UserModel
        val json = JsonObject()
        val anonymousId = userModel.anonymousId
        if (anonymousId != null) {
            json.addProperty("anonymous_id", anonymousId)
        }
        val id = userModel.id
        if (id != null) {
            json.addProperty("id", id)
        }
        val name = userModel.name
        if (name != null) {
            json.addProperty("name", name)
        }
        val email = userModel.email
        if (email != null) {
            json.addProperty("email", email)
        }
        // Extra properties are written after the four named fields, each value converted by
        // JsonConverter.toJsonElement.
        for ((key, value) in userModel.additionalProperties) {
            // Reserved keys are written above and must not be overwritten.
            if (!StringUtils.isOneOf(key, UserModel.RESERVED_PROPERTIES)) {
                json.add(key, JsonConverter.toJsonElement(value))
            }
        }
        return json.asJsonObject.toString()
    }

    override fun getState(): State {
        return NoopState(null)
    }

    override fun create(container: ComponentContainer): Any? {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    companion object {

        @JvmField
        val INSTANCE = CoreBridge()

        /** Lines of [reader] as a sequence that can be iterated only once. */
        @JvmStatic
        fun wrapReader(reader: BufferedReader): Sequence<String> =
            KeyIterable(ReaderWrapper(reader))

        /** Reads [reader] to its end and returns the text. */
        @JvmStatic
        fun readFully(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            // read returns -1 at end of stream, and a return of 0 just loops again; for example
            // 10000 chars could arrive as 8192 and then 1808 before -1 ends the loop.
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        @JvmStatic
        fun convert(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or
            // Long.MAX_VALUE, so 1500 milliseconds to seconds gives 1.
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

        @JvmStatic
        fun convertUnits(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // Same computation as the Long convert overload.
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

        /** Multiplies when the target unit is finer, divides when it is coarser. */
        @JvmStatic
        fun convert(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            // TimeUnit.convert truncates, so this is 0 whenever the target is coarser; seconds to
            // milliseconds gives 1000 and 1.5 becomes 1500.0, while milliseconds to seconds gives
            // 0, so 1500.0 is divided by MILLISECONDS.convert(1, SECONDS) = 1000 to give 1.5.
            val diffInSourceUnit = targetUnit.timeUnit.convert(1L, sourceUnit.timeUnit)
            return if (diffInSourceUnit > 0L) {
                value * diffInSourceUnit
            } else {
                value / sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit)
            }
        }
    }
}
