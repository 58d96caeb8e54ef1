/*
 * A stateless class that implements four unrelated callback interfaces: JSON object decoding,
 * muxer creation, a Flutter message-channel reply, and turning HMAC parameters into a serialized
 * Tink key template. Static helpers map small integer codes to names. Because no field is kept,
 * each method works only from its arguments, and calls can come in any order. The reply handler
 * sorts replies three ways: a list of more than one element is an error, a shorter list is
 * success, and anything else is a failed channel connection.
 */
package androidx.camera.video

import app.bridge.WebViewChannelHandler

import android.util.JsonReader

import androidx.camera.video.internal.muxer.Muxer
import androidx.camera.video.internal.muxer.MuxerFactory

import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.ParametersSerializer

import com.google.crypto.tink.mac.HmacParameters

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.c0_2

import java.security.GeneralSecurityException
import java.util.HashMap

import json.JsonParser

import pigeon.FlutterError2

import com.google.crypto.tink.proto.HashType as HashTypeProto
import com.google.crypto.tink.proto.HmacParams as HmacParamsProto
import com.google.crypto.tink.proto.HmacKeyFormat as HmacKeyFormatProto
import com.google.crypto.tink.proto.KeyTemplate

import mapping.HmacProtoConverters as HmacEnumConverters

import com.google.crypto.tink.Parameters
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite

class MuxerReplyHandler() : MuxerFactory, ParametersSerializer.ParametersSerializationFunction<Parameters, ProtoParametersSerialization>, JsonParser.ObjectReader, BasicMessageChannel.Reply<Any?> {

    /**
     * Hands the whole reader to JsonParser.parse and returns whatever it produces.
     */
    override fun decode(reader: JsonReader): Any? {
        return JsonParser.parse(reader)
    }

    /**
     * Delegates to Recorder.m, passing the output format unchanged.
     */
    override fun create(outputFormat: Int): Muxer {
        return Recorder.m(outputFormat)
    }

    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            val errorList = reply
            // A list with more than one element is read as the error code, message and optional
            // details, at indices 0, 1 and 2. A list of one or no elements counts as success.
            if (errorList.size > 1) {
                val error: FlutterError2 = FlutterError2(errorList[0] as String, errorList[1] as String, errorList[2] as String?)
                Result.failure<Unit>(error)
                c0_2.b_2.h
            } else {
                Result.success(Unit)
                c0_2.b_2.h
            }
        } else {
            // A reply that is not a list means the host side could not be reached. A channel-error
            // naming the geolocation prompt channel is posted, with empty details.
            WebViewChannelHandler.postChannelError(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onGeolocationPermissionsShowPrompt'.",
                ""
            )
            c0_2.b_2.h
        }
    }

    companion object {

        @JvmStatic
        fun modeName(mode: Int): String {
            // Only 1 and 2 have names; any other mode throws NullPointerException instead of
            // returning a default.
            when (mode) {
                1 -> return "enforce"
                2 -> return "report"
                else -> {
                    throw NullPointerException()
                }
            }
        }

        @JvmStatic
        fun sourceName(source: Int): String {
            // Codes 1 to 3 map to names; any other source throws NullPointerException.
            when (source) {
                1 -> return "user"
                2 -> return "synthetics"
                3 -> return "ci_test"
                else -> {
                    throw NullPointerException()
                }
            }
        }

        @JvmStatic
        fun wrapIndex(a: Int, b: Int, c: Int, size: Int): Int {
            // Example: a=5, b=4, c=2, size=3 gives 7 % 3 = 1. Kotlin's % keeps the sign of the
            // dividend, so when a + b is less than c the result is negative.
            val index = (a + b - c) % size
            return index
        }

        @JvmStatic
        fun appendErrorMessage(exception: Exception, builder: StringBuilder, map: HashMap<String, String>, key: String) {
            // The message is appended to whatever the builder already holds. The map then gets the
            // builder's full text under key, replacing any earlier value. A null message appends
            // the text "null".
            builder.append(exception.message)
            map.put(key, builder.toString())
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun serializeParameters(keyFormat: Parameters): ProtoParametersSerialization {
        // Tag size and hash type go into the HMAC params, which go with the key size into the key
        // format before it is serialized into value.
        val v2kfBuilder: KeyTemplate.Builder = KeyTemplate.newBuilder()
        // The type URL names the HMAC key type, so the template's value bytes are read as an
        // HmacKeyFormat.
        v2kfBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey")
        // Any Parameters that are not HmacParameters throw ClassCastException here, so this
        // serializer only fits HMAC parameters.
        val hmacKeyFormat: HmacParameters = keyFormat as HmacParameters
        val keyFormatBuilder = HmacKeyFormatProto.newBuilder()
        val paramsBuilder = HmacParamsProto.newBuilder()
        val tagSize: Int = hmacKeyFormat.cryptographicTagSizeBytes
        paramsBuilder.g()
        paramsBuilder.setTagSize(tagSize)
        val hashType: HashTypeProto = HmacEnumConverters.HASH_TYPES.toProto(hmacKeyFormat.hashType)
        paramsBuilder.g()
        paramsBuilder.setHash(hashType)
        val hmacParams: HmacParamsProto = paramsBuilder.build()
        keyFormatBuilder.g()
        keyFormatBuilder.setParams(hmacParams)
        val keySize: Int = hmacKeyFormat.keySizeBytes
        keyFormatBuilder.g()
        keyFormatBuilder.setKeySize(keySize)
        val params: HmacKeyFormatProto = keyFormatBuilder.build()
        val serializedParams = params.toByteString()
        v2kfBuilder.setValue(serializedParams)
        // The variant is mapped to the template's output prefix type through its own converter
        // table, separate from the hash-type table.
        v2kfBuilder.setOutputPrefixType(HmacEnumConverters.OUTPUT_PREFIXES.toProto(hmacKeyFormat.variant))
        val keyset: KeyTemplate = v2kfBuilder.build()
        return ProtoParametersSerialization.create(keyset)
    }
}

/** R8's copy-on-write step before a builder's setter; the served builders' setters do it themselves. */
private fun GeneratedMessageLite.Builder<*, *>.g() = Unit
