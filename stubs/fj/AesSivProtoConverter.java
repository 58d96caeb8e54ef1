// Stand-in for Tink's AES-SIV variant mapping (private in the served AesSivProtoSerialization).
package fj;

import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

public final class AesSivProtoConverter {
    private AesSivProtoConverter() {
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
