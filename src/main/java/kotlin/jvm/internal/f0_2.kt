/*
 * Groups unrelated helpers in one class. Each instance reads the flag value selected by its code
 * and also serializes RUM event metadata. The companion holds argument and null checks,
 * hexadecimal conversion, polymorphic serializer lookup with errors for unregistered classes, map
 * bitmap descriptors built through the factory kept in e, and location priority checks and names.
 */
package kotlin.jvm.internal

import android.graphics.Bitmap
import android.os.RemoteException
import app.core.support.FlagRegistry
import app.core.support.FlagValueSupplier
import app.core.support.PolymorphicErrors
import app.gms.common.Checks
import app.maps.internal.BitmapDescriptorFactoryDelegate
import app.maps.model.MapBitmapDescriptor
import app.maps.model.RemoteCallFailedException
import app.rum.RumEventMeta
import serializer.Serializer
import app.serialization.SerialStrategy
import app.serialization.decoding.StructureDecoder
import app.serialization.encoding.ValueEncoder
import app.serialization.internal.PolymorphicSerializerBase
import com.google.android.gms.internal.measurement.ee_2
import com.google.android.gms.internal.measurement.fe_2
import com.google.android.gms.internal.measurement.kc_2

/**
 * a selects the branch in zza: 1 and 2 read from kc_2.b, and any other value reads from ee_2.b;
 * the companion holds the instances for codes 1, 2 and 3.
 */
class f0_2(@JvmField val a: Int) : FlagValueSupplier, Serializer<RumEventMeta> {

    override fun serialize(model: RumEventMeta): String {
        // Writes a View model as the string form of its JSON object.
        return when (model) {
            is RumEventMeta.View -> model.toJsonObject().toString()
        }
    }

    // Reading the registry forces its class to initialize before a flag value is read.
    override fun zza(): Any {
        when (a) {
            1 -> {
                FlagRegistry.entries
                return kc_2.b.get().L().toInt()
            }
            2 -> {
                FlagRegistry.entries
                return kc_2.b.get().zzp().toInt()
            }
            else -> {
                FlagRegistry.entries
                // Any code other than 1 or 2, including 3 used by d, reads the supplier held in
                // ee_2.b.
                return (ee_2.b.a.a as fe_2).zza()
            }
        }
    }

    companion object {
        @JvmField
        var e: BitmapDescriptorFactoryDelegate? = null

        @JvmField
        val b: f0_2 = f0_2(1)

        @JvmField
        val c: f0_2 = f0_2(2)

        @JvmField
        val d: f0_2 = f0_2(3)

        /**
         * Throws IllegalArgumentException with message s when z is false; does nothing when it is
         * true.
         */
        @JvmStatic
        fun a(s: String?, z: Boolean) {
            if (!z) {
                throw IllegalArgumentException(s)
            }
        }

        /**
         * Null check with a fixed message, done through c.
         */
        @JvmStatic
        fun b(o: Any?) {
            c(o, "Argument must not be null")
        }

        @JvmStatic
        fun c(o: Any?, s: String?) {
            // Throws NullPointerException carrying s when o is null; any non-null value passes.
            if (o == null) {
                throw NullPointerException(s)
            }
        }

        // Decodes a hexadecimal string into bytes.
        @JvmStatic
        fun d(s: String): ByteArray {
            // Rejects odd lengths before parsing, since each byte takes exactly two digits.
            if (s.length % 2 != 0) {
                throw IllegalArgumentException("Expected a string of even length")
            }
            val size = s.length / 2
            val bytes = ByteArray(size)
            for (index in 0 until size) {
                val offset = index * 2
                // Character.digit returns -1 for a character that is not a hex digit, and accepts
                // both upper and lower case letters.
                val high = Character.digit(s[offset], 16)
                val low = Character.digit(s[offset + 1], 16)
                if (high == -1 || low == -1) {
                    throw IllegalArgumentException("input is not hexadecimal")
                }
                // For "a3": high 10, low 3, 10 * 16 + 3 = 163, which is stored as the byte -93.
                bytes[index] = (high * 16 + low).toByte()
            }
            return bytes
        }

        // Encodes bytes as a lowercase hexadecimal string.
        @JvmStatic
        fun e(bs: ByteArray): String {
            val builder = StringBuilder(bs.size * 2)
            for (item in bs) {
                // Masking gives 0..255 so negative bytes still print as two digits: byte -93
                // becomes 163, written as 'a' (163 / 16 = 10) then '3' (163 % 16 = 3).
                val value = item.toInt() and 0xff
                builder.append("0123456789abcdef"[value / 16])
                builder.append("0123456789abcdef"[value % 16])
            }
            return builder.toString()
        }

        @JvmStatic
        fun PolymorphicSerializerBase.f(decoder: StructureDecoder?, className: String?): SerialStrategy {
            // With no deserializer registered for className under the base class, the result falls
            // back to PolymorphicErrors.throwNotRegistered.
            return findDeserializer(decoder, className) ?: PolymorphicErrors.throwNotRegistered(className, baseClass())
        }

        @JvmStatic
        fun PolymorphicSerializerBase.h(encoder: ValueEncoder?, value: Any): SerialStrategy {
            val strategy = findSerializer(encoder, value)
            if (strategy == null) {
                val valueClass = d0_2.a(value.javaClass)
                val baseClass = baseClass()
                // The reported name is valueClass.c(), or valueClass.toString() when that is null.
                val name = valueClass.c()
                PolymorphicErrors.throwNotRegistered(name ?: valueClass.toString(), baseClass)
            }
            return strategy
        }

        @JvmStatic
        fun i(s: String?): MapBitmapDescriptor {
            Checks.notNull(s, "assetName must not be null")
            // A RemoteException from the factory is rethrown as RemoteCallFailedException; a
            // descriptor is only built from the factory's result.
            try {
                val factory = f0_2.e
                Checks.notNull(factory, "IBitmapDescriptorFactory is not initialized")
                val wrapper = factory!!.fromAsset(s)
                return MapBitmapDescriptor(wrapper)
            } catch (error: RemoteException) {
                throw RemoteCallFailedException(error)
            }
        }

        @JvmStatic
        fun j(bitmap: Bitmap?): MapBitmapDescriptor {
            // Same flow as i, but the descriptor is built from a bitmap instead of an asset name.
            Checks.notNull(bitmap, "image must not be null")
            try {
                val factory = f0_2.e
                Checks.notNull(factory, "IBitmapDescriptorFactory is not initialized")
                val wrapper = factory!!.fromBitmap(bitmap)
                return MapBitmapDescriptor(wrapper)
            } catch (error: RemoteException) {
                throw RemoteCallFailedException(error)
            }
        }

        // Accepts only the known location priority values.
        @JvmStatic
        fun k(i: Int) {
            var priority = i
            var valid = true
            // 100, 102, 104 and 105 leave valid true; any other value, such as 101, sets it to
            // false.
            if (priority != 100 && priority != 102 && priority != 104) {
                if (priority == 105) {
                    priority = 105
                } else {
                    valid = false
                }
            }
            // priority fills the %d in the message, so a failure names the rejected value.
            Checks.argument("priority %d must be a Priority.PRIORITY_* constant", valid, priority)
        }

        @JvmStatic
        fun l(i: Int): String {
            // Names the same four values k accepts; any other value throws
            // IllegalArgumentException without a message.
            return when (i) {
                100 -> "HIGH_ACCURACY"
                102 -> "BALANCED_POWER_ACCURACY"
                104 -> "LOW_POWER"
                105 -> "PASSIVE"
                else -> throw IllegalArgumentException()
            }
        }
    }
}
