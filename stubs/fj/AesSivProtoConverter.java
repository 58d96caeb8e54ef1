// Stand-in for Tink's AES-SIV variant mapping (private in the served AesSivProtoSerialization).
package fj;

import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

/**
 * Maps AES-SIV variants to output prefix types and back; LEGACY parses as CRUNCHY, so it
 * serializes as CRUNCHY, and unmatched values throw.
 */
public final class AesSivProtoConverter {
    private AesSivProtoConverter() {
    }

    public static OutputPrefixType toOutputPrefix(AesSivParameters.Variant variant) throws GeneralSecurityException {
        if (AesSivParameters.Variant.TINK.equals(variant)) {
            return OutputPrefixType.TINK;
        }
        if (AesSivParameters.Variant.CRUNCHY.equals(variant)) {
            return OutputPrefixType.CRUNCHY;
        }
        if (AesSivParameters.Variant.NO_PREFIX.equals(variant)) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }

    public static AesSivParameters.Variant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return AesSivParameters.Variant.TINK;
            case CRUNCHY:
            case LEGACY:
                return AesSivParameters.Variant.CRUNCHY;
            case RAW:
                return AesSivParameters.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }
}
