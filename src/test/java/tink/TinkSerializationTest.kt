/*
 * Checks app and androidx classes against Tink's global serialization registry, which the class
 * setup fills by registering Tink's AEAD, deterministic AEAD and MAC configs. roundTrip puts one
 * serializer into a fresh registry, has the global registry parse its output and requires the same
 * key. When given a parser, it also has the fresh registry read what Tink writes. Other tests
 * compare parameters serialized one way and parsed the other, and encrypt and decrypt across
 * primitives built by the app classes and by Tink's own ChaCha20Poly1305 and XAesGcm.
 */
package tink

import app.bridge.AesCtrHmacKeyProtoSerializer
import app.bridge.AesKeyProtoHandler
import app.channel.AesGcmSivHelper
import app.channel.AndroidMessageHandler
import app.bridge.PluginMessageHandler
import app.bridge.AesSivKeyProtoSerializer
import app.bridge.PluginHandlers
import com.google.crypto.tink.aead.XChaCha20Poly1305Key
import app.bridge2.CryptoKeyAdapter
import androidx.camera.video.MuxerReplyHandler
import androidx.camera.camera2.pipe.a_2
import androidx.camera.camera2.pipe.b_2
import com.google.crypto.tink.mac.HmacKey
import com.google.crypto.tink.aead.LegacyKmsAeadParameters
import com.google.crypto.tink.mac.HmacParameters
import com.google.crypto.tink.mac.MacConfig
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters
import com.google.crypto.tink.mac.AesCmacParameters
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.aead.AesEaxParameters
import com.google.crypto.tink.aead.ChaCha20Poly1305Key
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters
import com.google.crypto.tink.subtle.ChaCha20Poly1305
import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.aead.AesGcmKey
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadParameters
import org.junit.Assert.assertEquals
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.Key
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.aead.AesCtrHmacAeadKey
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters
import com.google.crypto.tink.aead.XAesGcmKey
import com.google.crypto.tink.aead.XAesGcmParameters
import com.google.crypto.tink.aead.internal.XAesGcm
import com.google.crypto.tink.daead.AesSivKey
import com.google.crypto.tink.daead.AesSivParameters
import com.google.crypto.tink.daead.DeterministicAeadConfig
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.MutableSerializationRegistry
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.Serialization
import com.google.crypto.tink.internal.Util
import com.google.crypto.tink.Aead
import com.google.crypto.tink.util.SecretBytes
import java.security.GeneralSecurityException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/**
 * The merged classes' Tink functions registered in a serialization registry, as Tink's own
 * serialization classes register them: what they write Tink parses back to the same key, and
 * what Tink writes they parse to the same key.
 */
class TinkSerializationTest {
    companion object {
        /**
         * PREFIX plus a key type gives its type URL, as
         * "type.googleapis.com/google.crypto.tink.HmacKey" for "HmacKey".
         */
        private const val PREFIX = "type.googleapis.com/google.crypto.tink."

        @BeforeClass
        @JvmStatic
        fun registerTink() {
            AeadConfig.register()
            DeterministicAeadConfig.register()
            MacConfig.register()
        }
    }

    /**
     * The access token that serializers and parsers need to handle secret key bytes.
     */
    private val access = InsecureSecretKeyAccess.get()
    private val tink = MutableSerializationRegistry.globalInstance()

    /**
     * Wraps a parsing function into a KeyParser for ProtoKeySerialization, keyed by the type URL's
     * bytes, which is the identifier Tink matches against a serialization's type URL. The lambda
     * narrows the function's Serialization input to ProtoKeySerialization.
     */
    private fun parser(function: KeyParser.KeyParsingFunction<Serialization>, keyType: String) =
        KeyParser.create({ serialization: ProtoKeySerialization, access -> function.parseKey(serialization, access) },
            Util.toBytesFromPrintableAscii(PREFIX + keyType), ProtoKeySerialization::class.java)

    /**
     * A fresh registry holds only the serializer under test, so serializeKey cannot fall back to
     * Tink's own, and the global registry then serves as the reference parser.
     */
    private fun <K : Key> roundTrip(key: K, keyClass: Class<K>, serializer: KeySerializer.KeySerializationFunction<in K, ProtoKeySerialization>,
                                    parser: KeyParser<ProtoKeySerialization>?) {
        val tree = MutableSerializationRegistry()
        tree.registerKeySerializer(KeySerializer.create({ k: K, a -> serializer.serializeKey(k, a) }, keyClass, ProtoKeySerialization::class.java))
        val written = tree.serializeKey(key, ProtoKeySerialization::class.java, access)
        // equalsKey compares parameters, key bytes and id requirement, so a lost prefix kind or id
        // fails here.
        assertTrue(tink.parseKey(written, access).equalsKey(key))
        // A caller without secret key access gets no key bytes.
        assertThrows(GeneralSecurityException::class.java) { tree.serializeKey(key, ProtoKeySerialization::class.java, null) }
        if (parser != null) {
            tree.registerKeyParser(parser)
            // The reverse direction: Tink writes with its own serializer, and the fresh registry
            // can read the result only through the registered parser.
            val tinks = tink.serializeKey(key, ProtoKeySerialization::class.java, access)
            assertTrue(tree.parseKey(tinks, access).equalsKey(key))
        }
    }

    @Test
    fun aesCtrHmacAeadKeysRoundTripThroughTheTreesSerializerAndParser() {
        val parameters = AesCtrHmacAeadParameters.builder().setAesKeySizeBytes(16).setHmacKeySizeBytes(32)
            .setIvSizeBytes(16).setTagSizeBytes(16).setHashType(AesCtrHmacAeadParameters.HashType.SHA256)
            .setVariant(AesCtrHmacAeadParameters.Variant.TINK).build()
        // The id requirement 0x01020304 (16909060) goes with the TINK variant, so both the variant
        // and the id must survive both directions.
        val key = AesCtrHmacAeadKey.builder().setParameters(parameters).setAesKeyBytes(SecretBytes.randomBytes(16))
            .setHmacKeyBytes(SecretBytes.randomBytes(32)).setIdRequirement(0x01020304).build()
        roundTrip(key, AesCtrHmacAeadKey::class.java, AesKeyProtoHandler(0), parser(AesCtrHmacKeyProtoSerializer(0), "AesCtrHmacAeadKey"))
    }

    @Test
    fun aesSivKeysSerializeAsTinkParsesThem() {
        // NO_PREFIX with a 64-byte key, so the key is built without an id requirement.
        val parameters = AesSivParameters.builder().setKeySizeBytes(64).setVariant(AesSivParameters.Variant.NO_PREFIX).build()
        val key = AesSivKey.builder().setParameters(parameters).setKeyBytes(SecretBytes.randomBytes(64)).build()
        roundTrip(key, AesSivKey::class.java, AesCtrHmacKeyProtoSerializer(0), parser(AesSivKeyProtoSerializer(), "AesSivKey"))
    }

    @Test
    fun parametersSerializeAndParseAsTinksOwn() {
        val parameters = AesEaxParameters.builder().setKeySizeBytes(16).setIvSizeBytes(16).setTagSizeBytes(16)
            .setVariant(AesEaxParameters.Variant.CRUNCHY).build()
        // Each pair runs one direction: an app class serializes and Tink parses, or Tink
        // serializes and an app class parses. Either way, the parsed Parameters must equal the
        // original.
        assertEquals(parameters, tink.parseParameters(AesSivKeyProtoSerializer().serializeParameters(parameters)))
        assertEquals(parameters, PluginHandlers().parseParameters(tink.serializeParameters(parameters, ProtoParametersSerialization::class.java)))
        val xChaCha = XChaCha20Poly1305Parameters.create(XChaCha20Poly1305Parameters.Variant.CRUNCHY)
        assertEquals(xChaCha, tink.parseParameters(CryptoKeyAdapter().serializeParameters(xChaCha)))
        val cmac = AesCmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(10)
            .setVariant(AesCmacParameters.Variant.LEGACY).build()
        assertEquals(cmac, CryptoKeyAdapter().parseParameters(tink.serializeParameters(cmac, ProtoParametersSerialization::class.java)))
        val hmac = HmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(20).setHashType(HmacParameters.HashType.SHA512)
            .setVariant(HmacParameters.Variant.TINK).build()
        assertEquals(hmac, tink.parseParameters(MuxerReplyHandler().serializeParameters(hmac)))
        // The KMS key URI string is part of the parameters and must come back unchanged after Tink
        // parses it.
        val kms = LegacyKmsAeadParameters.create("gcp-kms://projects/p/locations/l/keyRings/r/cryptoKeys/k", LegacyKmsAeadParameters.Variant.TINK)
        assertEquals(kms, tink.parseParameters(a_2().serializeParameters(kms)))
    }

    @Test
    fun chaCha20Poly1305PrimitivesInteroperateWithTinks() {
        // TINK variant with id 42. Tink's output prefix is byte 0x01 followed by the id in four
        // big-endian bytes (01 00 00 00 2a), so every primitive here must write and strip the same
        // prefix for the decrypts to succeed.
        val key = ChaCha20Poly1305Key.create(ChaCha20Poly1305Parameters.Variant.TINK, SecretBytes.randomBytes(32), 42)
        val tree = AesSivKeyProtoSerializer().constructPrimitive(key) as Aead
        val ciphertext = tree.encrypt("hello".toByteArray(), null)
        assertArrayEquals("hello".toByteArray(), ChaCha20Poly1305.create(key).decrypt(ciphertext, null))
        assertArrayEquals("hi".toByteArray(), tree.decrypt(ChaCha20Poly1305.create(key).encrypt("hi".toByteArray(), null), null))
        val other = CryptoKeyAdapter().constructPrimitive(key) as Aead
        assertArrayEquals("hello".toByteArray(), other.decrypt(ciphertext, null))
    }

    @Test
    fun hmacKeysRoundTripThroughTheTreesSerializerAndParser() {
        // The LEGACY variant with id 99 checks a prefix kind other than TINK in both directions.
        val parameters = HmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(16).setHashType(HmacParameters.HashType.SHA256)
            .setVariant(HmacParameters.Variant.LEGACY).build()
        val key = HmacKey.builder().setParameters(parameters).setKeyBytes(SecretBytes.randomBytes(32)).setIdRequirement(99).build()
        roundTrip(key, HmacKey::class.java, a_2(), parser(b_2(), "HmacKey"))
    }

    @Test
    fun xAesGcmKeysSerializeAndMakeThePrimitiveTinkMakes() {
        // Salt size 12 and id 7. No parser is passed, so only the app serializer is checked before
        // the primitive is built.
        val key = XAesGcmKey.create(XAesGcmParameters.create(XAesGcmParameters.Variant.TINK, 12), SecretBytes.randomBytes(32), 7)
        roundTrip(key, XAesGcmKey::class.java, AesGcmSivHelper(0), null)
        val tree = AesCtrHmacKeyProtoSerializer(0).constructPrimitive(key) as Aead
        val ciphertext = tree.encrypt("hello".toByteArray(), "ad".toByteArray())
        assertArrayEquals("hello".toByteArray(), XAesGcm.create(key).decrypt(ciphertext, "ad".toByteArray()))
        // Decrypting with associated data "other" instead of "ad" must fail, which shows the
        // associated data is authenticated.
        assertThrows(GeneralSecurityException::class.java) { tree.decrypt(ciphertext, "other".toByteArray()) }
    }

    @Test
    fun aesGcmKeysSerializeAsTinkParsesThem() {
        // A 16-byte key, 12-byte IV, 16-byte tag and TINK variant with id 5; only the write
        // direction is checked.
        val parameters = AesGcmParameters.builder().setKeySizeBytes(16).setIvSizeBytes(12).setTagSizeBytes(16)
            .setVariant(AesGcmParameters.Variant.TINK).build()
        val key = AesGcmKey.builder().setParameters(parameters).setKeyBytes(SecretBytes.randomBytes(16)).setIdRequirement(5).build()
        roundTrip(key, AesGcmKey::class.java, AndroidMessageHandler(), null)
    }

    @Test
    fun kmsEnvelopeParametersSerializeAsTinkParsesThem() {
        // The DEK parameters are NO_PREFIX because LegacyKmsEnvelopeAeadParameters rejects DEK
        // parameters with an id requirement. ASSUME_AES_GCM must also match their AES-GCM type, or
        // build() throws.
        val dek = AesGcmParameters.builder().setKeySizeBytes(16).setIvSizeBytes(12).setTagSizeBytes(16)
            .setVariant(AesGcmParameters.Variant.NO_PREFIX).build()
        val parameters = LegacyKmsEnvelopeAeadParameters.builder().setKekUri("aws-kms://arn:aws:kms:eu-west-1:1:key/k")
            .setDekParsingStrategy(LegacyKmsEnvelopeAeadParameters.DekParsingStrategy.ASSUME_AES_GCM)
            .setDekParametersForNewKeys(dek).setVariant(LegacyKmsEnvelopeAeadParameters.Variant.TINK).build()
        assertEquals(parameters, tink.parseParameters(PluginMessageHandler().serializeParameters(parameters)))
    }
}
