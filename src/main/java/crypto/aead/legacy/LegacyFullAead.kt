package crypto.aead.legacy

import com.google.crypto.tink.Aead
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.util.Bytes

/** Tink's full AEAD over a legacy key: the served aead.internal.LegacyFullAead behind the output prefix. */
fun LegacyFullAead(rawAead: Aead, outputPrefixType: OutputPrefixType, prefix: ByteArray): Aead =
    com.google.crypto.tink.aead.internal.LegacyFullAead.create(rawAead, Bytes.copyFrom(prefix))
