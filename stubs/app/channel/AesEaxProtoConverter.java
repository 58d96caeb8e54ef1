// Stand-in for Tink's AES-EAX proto conversions (private in the served AesEaxProtoSerialization).
package app.channel;

import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.proto.AesEaxParams;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

public final class AesEaxProtoConverter {
    private AesEaxProtoConverter() {
    }

    /** The IV size as its proto; the tag size is always Tink's default, so it isn't written. */
    public static AesEaxParams toParamsProto(AesEaxParameters parameters) throws GeneralSecurityException {
        if (parameters.getTagSizeBytes() != 16) {
            throw new GeneralSecurityException("Invalid tag size in bytes " + parameters.getTagSizeBytes());
        }
        return AesEaxParams.newBuilder().setIvSize(parameters.getIvSizeBytes()).build();
    }

    public static OutputPrefixType toOutputPrefix(AesEaxParameters.Variant variant) throws GeneralSecurityException {
        if (AesEaxParameters.Variant.TINK.equals(variant)) {
            return OutputPrefixType.TINK;
        }
        if (AesEaxParameters.Variant.CRUNCHY.equals(variant)) {
            return OutputPrefixType.CRUNCHY;
        }
        if (AesEaxParameters.Variant.NO_PREFIX.equals(variant)) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }

    public static AesEaxParameters.Variant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return AesEaxParameters.Variant.TINK;
            case CRUNCHY:
            case LEGACY:
                return AesEaxParameters.Variant.CRUNCHY;
            case RAW:
                return AesEaxParameters.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }
}
