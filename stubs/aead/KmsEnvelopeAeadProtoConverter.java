// Stand-in for Tink's legacy KMS-envelope AEAD proto conversions (private in the served LegacyKmsEnvelopeAeadProtoSerialization).
package aead;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.TinkProtoParametersFormat;
import com.google.crypto.tink.aead.AeadParameters;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadParameters;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadParameters.DekParsingStrategy;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.KmsEnvelopeAeadKeyFormat;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import java.security.GeneralSecurityException;

public final class KmsEnvelopeAeadProtoConverter {
    private static final String PREFIX = "type.googleapis.com/google.crypto.tink.";

    private KmsEnvelopeAeadProtoConverter() {
    }

    /** The key format: the KEK's URI and the DEK's parameters as a key template. */
    public static KmsEnvelopeAeadKeyFormat formatFromParameters(LegacyKmsEnvelopeAeadParameters parameters)
            throws GeneralSecurityException {
        byte[] dek = TinkProtoParametersFormat.serialize(parameters.getDekParametersForNewKeys());
        try {
            return KmsEnvelopeAeadKeyFormat.newBuilder()
                    .setKekUri(parameters.getKekUri())
                    .setDekTemplate(KeyTemplate.parseFrom(dek, ExtensionRegistryLite.getEmptyRegistry()))
                    .build();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Serializing the DEK template failed", e);
        }
    }

    public static OutputPrefixType toOutputPrefixType(LegacyKmsEnvelopeAeadParameters.Variant variant)
            throws GeneralSecurityException {
        if (LegacyKmsEnvelopeAeadParameters.Variant.TINK.equals(variant)) {
            return OutputPrefixType.TINK;
        }
        if (LegacyKmsEnvelopeAeadParameters.Variant.NO_PREFIX.equals(variant)) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }

    /** The parameters a key format stands for; the DEK's key type chooses how DEKs are parsed. */
    public static LegacyKmsEnvelopeAeadParameters parametersFromFormat(KmsEnvelopeAeadKeyFormat format,
            OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        Parameters dek = TinkProtoParametersFormat.parse(format.getDekTemplate().toByteArray());
        if (!(dek instanceof AeadParameters)) {
            throw new GeneralSecurityException("The DEK template is not an AEAD: " + format.getDekTemplate().getTypeUrl());
        }
        LegacyKmsEnvelopeAeadParameters.Variant variant;
        switch (outputPrefixType) {
            case TINK:
                variant = LegacyKmsEnvelopeAeadParameters.Variant.TINK;
                break;
            case RAW:
                variant = LegacyKmsEnvelopeAeadParameters.Variant.NO_PREFIX;
                break;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
        }
        return LegacyKmsEnvelopeAeadParameters.builder()
                .setVariant(variant)
                .setKekUri(format.getKekUri())
                .setDekParsingStrategy(strategy(format.getDekTemplate().getTypeUrl()))
                .setDekParametersForNewKeys((AeadParameters) dek)
                .build();
    }

    private static DekParsingStrategy strategy(String typeUrl) throws GeneralSecurityException {
        switch (typeUrl) {
            case PREFIX + "AesGcmKey":
                return DekParsingStrategy.ASSUME_AES_GCM;
            case PREFIX + "XChaCha20Poly1305Key":
                return DekParsingStrategy.ASSUME_XCHACHA20POLY1305;
            case PREFIX + "ChaCha20Poly1305Key":
                return DekParsingStrategy.ASSUME_CHACHA20POLY1305;
            case PREFIX + "AesCtrHmacAeadKey":
                return DekParsingStrategy.ASSUME_AES_CTR_HMAC;
            case PREFIX + "AesEaxKey":
                return DekParsingStrategy.ASSUME_AES_EAX;
            case PREFIX + "AesGcmSivKey":
                return DekParsingStrategy.ASSUME_AES_GCM_SIV;
            default:
                throw new GeneralSecurityException("Unsupported DEK key type: " + typeUrl);
        }
    }
}
