package androidx.camera.video

import app.bridge.WebViewChannelHandler

import android.util.JsonReader

import androidx.camera.video.internal.muxer.Muxer
import androidx.camera.video.internal.muxer.MuxerFactory

import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.ParametersSerializer

import macformat.HmacKeyFormat

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.c0_2

import java.security.GeneralSecurityException
import java.util.HashMap

import json.JsonParser

import pigeon.FlutterError2

import com.google.crypto.tink.proto.HashType as HashTypeProto
import protos.HmacKeyProto
import protos.HmacParamsProto
import com.google.crypto.tink.proto.KeyTemplate

import serialization.HmacEnumConverters

import com.google.crypto.tink.Parameters

/**
 * A single instance serves four unrelated interfaces, and the overrides share no state.
 */
class MuxerReplyHandler() : MuxerFactory, ParametersSerializer.ParametersSerializationFunction, JsonParser.ObjectReader, BasicMessageChannel.Reply<Any?> {

    override fun decode(reader: JsonReader): Any? {
        return JsonParser.parse(reader)
    }

    override fun create(outputFormat: Int): Muxer {
        return Recorder.m(outputFormat)
    }

    override fun reply(reply: Any?) {
        // A list with more than one element is read as code, message and optional details. A
        // shorter list counts as success.
        if (reply is List<*>) {
            val errorList = reply
            if (errorList.size > 1) {
                val error: FlutterError2 = FlutterError2(errorList[0] as String, errorList[1] as String, errorList[2] as String?)
                Result.failure<Unit>(error)
                c0_2.b_2.h
            } else {
                Result.success(Unit)
                c0_2.b_2.h
            }
        } else {
            // Any reply that is not a list means the channel gave no usable answer.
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
            // Only 1 and 2 have names. Any other mode throws NullPointerException.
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
            // Only 1 to 3 have names. Any other source throws NullPointerException.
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
            // Kotlin % keeps the sign of the dividend, so (1 + 0 - 3) % 5 is -2, not 3. A size of
            // 0 throws ArithmeticException.
            val index = (a + b - c) % size
            return index
        }

        @JvmStatic
        fun appendErrorMessage(exception: Exception, builder: StringBuilder, map: HashMap<String, String>, key: String) {
            // The message goes after whatever builder already holds, and the map stores the full
            // text. A null message appends "null".
            builder.append(exception.message)
            map.put(key, builder.toString())
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun serializeParameters(keyFormat: Parameters): ProtoParametersSerialization {
        // Key size and hash type are set on the key before it is built. The key and version go
        // into params before params are serialized into value.
        val v2kfBuilder: KeyTemplate.Builder = KeyTemplate.newBuilder()
        v2kfBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey")
        val hmacKeyFormat: HmacKeyFormat = keyFormat as HmacKeyFormat
        val paramsBuilder = HmacParamsProto.newBuilder()
        val keyBuilder = HmacKeyProto.newBuilder()
        val keySize: Int = hmacKeyFormat.keySize
        keyBuilder.g()
        HmacKeyProto.setKeySize(keyBuilder.b as HmacKeyProto, keySize)
        val hashType: HashTypeProto = HmacEnumConverters.HASH_TYPES.toProto(hmacKeyFormat.hashType)
        keyBuilder.g()
        HmacKeyProto.setHashType(keyBuilder.b as HmacKeyProto, hashType)
        val key: HmacKeyProto = keyBuilder.d() as HmacKeyProto
        paramsBuilder.g()
        HmacParamsProto.setKey(paramsBuilder.b as HmacParamsProto, key)
        val version: Int = hmacKeyFormat.version
        paramsBuilder.g()
        HmacParamsProto.setVersion(paramsBuilder.b as HmacParamsProto, version)
        val params: HmacParamsProto = paramsBuilder.d() as HmacParamsProto
        val serializedParams = params.g()
        v2kfBuilder.setValue(serializedParams)
        // The output prefix goes only on the outer keyset, not inside the serialized params.
        v2kfBuilder.setOutputPrefixType(HmacEnumConverters.OUTPUT_PREFIXES.toProto(hmacKeyFormat.outputPrefix))
        val keyset: KeyTemplate = v2kfBuilder.build()
        return ProtoParametersSerialization.create(keyset)
    }
}
