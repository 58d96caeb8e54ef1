// Stand-in for Tink's X-AES-GCM variant mapping (private in the served XAesGcmProtoSerialization).
package app.channel;

import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

public final class XAesGcmVariantConverter {
    private XAesGcmVariantConverter() {
    }

    public static OutputPrefixType toOutputPrefixType(XAesGcmParameters.Variant variant) throws GeneralSecurityException {
        if (XAesGcmParameters.Variant.TINK.equals(variant)) {
            return OutputPrefixType.TINK;
        }
        if (XAesGcmParameters.Variant.NO_PREFIX.equals(variant)) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
}
