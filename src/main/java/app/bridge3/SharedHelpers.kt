/*
 * One class that implements several callback, cache and encoder interfaces, with instances told
 * apart by kind. Most interface methods do nothing or return null. writeBuffer stores a ByteBuffer
 * in a file, and provide returns a value whose source depends on kind. The companion object holds
 * separate static helpers: an already-completed value, factory selection, a reflection return-type
 * check, an SQL IN-clause builder, a version check and a guard around reflective lookups.
 */
package app.bridge3

import actions.Action
import alternate.AlternateFactory
import android.util.Log
import app.core.support.Provider2
import buffers.BufferFiles
import com.google.android.gms.internal.measurement.kc_2
import com.google.android.gms.internal.measurement.yd_2
import diskcache.Writer
import events.EventWriter
import eviction.RemovalReason
import factory.DefaultFactory
import factory.Factory
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import load.CacheKey
import load.Encoder
import load.Options
import storage.StorageCallbacks
import storage.StorageHandle
import storage.StorageItem
import telemetry.SdkContext
import util.CompletableValue
import v4.FileCache
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.nio.ByteBuffer

class SharedHelpers(val kind: Int) : Provider2, FileCache, Encoder, StorageCallbacks {
    override fun onRemoved(item: StorageItem, removalReason: RemovalReason, flag: Boolean) {
    }

    override fun getStore(): StorageHandle? {
        return null
    }

    override fun prepare(key: CacheKey, writer: Writer) {
    }

    override fun getFile(key: CacheKey): File? {
        return null
    }

    /**
     * The method returns true after a successful write and false on IOException, which is logged
     * only when debug logging is on for the ByteBufferEncoder tag.
     */
    override fun writeBuffer(data: Any, file: File, options: Options): Boolean {
        val buffer = data as ByteBuffer
        try {
            BufferFiles.toFile(buffer, file)
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            return false
        }
    }

    override fun onContextChanged(datadogContext: SdkContext, writer: EventWriter) {
    }

    override fun onReset() {
    }

    fun setPaused(paused: Boolean) {
    }

    override fun provide(): Any {
        // Kind 3 converts its value to Int and kind 2 returns its value as is; every other kind,
        // FOUR included, reads from yd_2.
        return when (kind) {
            3 -> {
                val value = kc_2.b.get().zzd()
                value.toInt()
            }

            2 -> kc_2.b.get().zzT()
            else -> yd_2.b.get().zzf()
        }
    }

    fun isActive(): Boolean {
        throw NullPointerException()
    }

    fun setActive(active: Boolean) {
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun completedWith(result: Any?): CompletableValue<Any?> {
            val completion = CompletableValue<Any?>()
            completion.complete(result)
            return completion
        }

        @JvmStatic
        fun selectFactory(): Factory {
            if (DefaultFactory.current == null) {
                return DefaultFactory()
            }
            return AlternateFactory()
        }

        @JvmStatic
        fun returnsClass(method: Method, reflectedClass: ClassBasedDeclarationContainer): Boolean {
            val className = reflectedClass.jClass
            return method.returnType == className
        }

        @JvmField
        val TWO = SharedHelpers(2)

        @JvmField
        val THREE = SharedHelpers(3)

        @JvmField
        val FOUR = SharedHelpers(4)

        @JvmStatic
        fun buildInPlaceholders(tableName: String, ids: Array<String>): String {
            val sb = StringBuilder("$tableName IN (?")
            for (i in 1 until ids.size) {
                sb.append(", ?")
            }
            sb.append(")")
            return sb.toString()
        }

        @JvmStatic
        fun isAtLeastTwo(version: Int): Boolean {
            return version >= 2
        }

        @JvmStatic
        fun guardReflection(errorMessage: String?, block: Action): Boolean {
            try {
                val result = block.invoke() as Boolean
                if (!result && errorMessage != null) {
                    Log.e("ReflectionGuard", errorMessage)
                }
                return result
            } catch (e: ClassNotFoundException) {
                val message = errorMessage ?: ""
                Log.e("ReflectionGuard", "ClassNotFound: $message")
            } catch (e: NoSuchMethodException) {
                val message = errorMessage ?: ""
                Log.e("ReflectionGuard", "NoSuchMethod: $message")
            }
            return false
        }
    }
}
