// Stand-in for Tink's AES-CTR-HMAC proto conversions (private in the served AesCtrHmacAeadProtoSerialization).
package app.channel;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.HmacParams;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

public final class AesCtrHmacProtoConverter {
    private AesCtrHmacProtoConverter() {
    }

    /** The HMAC half of the parameters as its proto: hash and tag size. */
    public static HmacParams toHmacParams(AesCtrHmacAeadParameters parameters) throws GeneralSecurityException {
        return HmacParams.newBuilder()
                .setHash(toProtoHash(parameters.getHashType()))
                .setTagSize(parameters.getTagSizeBytes())
                .build();
    }

    public static OutputPrefixType toOutputPrefix(AesCtrHmacAeadParameters.Variant variant) throws GeneralSecurityException {
        if (AesCtrHmacAeadParameters.Variant.TINK.equals(variant)) {
            return OutputPrefixType.TINK;
        }
        if (AesCtrHmacAeadParameters.Variant.CRUNCHY.equals(variant)) {
            return OutputPrefixType.CRUNCHY;
        }
        if (AesCtrHmacAeadParameters.Variant.NO_PREFIX.equals(variant)) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }

    public static AesCtrHmacAeadParameters.HashType toHashType(HashType hash) throws GeneralSecurityException {
        switch (hash) {
            case SHA1:
                return AesCtrHmacAeadParameters.HashType.SHA1;
            case SHA224:
                return AesCtrHmacAeadParameters.HashType.SHA224;
            case SHA256:
                return AesCtrHmacAeadParameters.HashType.SHA256;
            case SHA384:
                return AesCtrHmacAeadParameters.HashType.SHA384;
            case SHA512:
                return AesCtrHmacAeadParameters.HashType.SHA512;
            default:
                throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
        }
    }

    public static AesCtrHmacAeadParameters.Variant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return AesCtrHmacAeadParameters.Variant.TINK;
            case CRUNCHY:
            case LEGACY:
                return AesCtrHmacAeadParameters.Variant.CRUNCHY;
            case RAW:
                return AesCtrHmacAeadParameters.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }

    static HashType toProtoHash(AesCtrHmacAeadParameters.HashType hash) throws GeneralSecurityException {
        if (AesCtrHmacAeadParameters.HashType.SHA1.equals(hash)) {
            return HashType.SHA1;
        }
        if (AesCtrHmacAeadParameters.HashType.SHA224.equals(hash)) {
            return HashType.SHA224;
        }
        if (AesCtrHmacAeadParameters.HashType.SHA256.equals(hash)) {
            return HashType.SHA256;
        }
        if (AesCtrHmacAeadParameters.HashType.SHA384.equals(hash)) {
            return HashType.SHA384;
        }
        if (AesCtrHmacAeadParameters.HashType.SHA512.equals(hash)) {
            return HashType.SHA512;
        }
        throw new GeneralSecurityException("Unable to serialize HashType " + hash);
    }
}
