// Stand-in for Tink's full MAC over a legacy key (its constructor is private in the served mac.internal.LegacyFullMac): the raw MAC behind the key's output prefix.
package crypto.legacy;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.subtle.Bytes;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class LegacyFullKeyedPrimitive implements Mac {
    private static final byte[] FORMAT_VERSION = {0};
    private final Mac rawMac;
    private final OutputPrefixType outputPrefixType;
    private final byte[] prefix;

    public LegacyFullKeyedPrimitive(Mac rawMac, OutputPrefixType outputPrefixType, byte[] prefix) {
        this.rawMac = rawMac;
        this.outputPrefixType = outputPrefixType;
        this.prefix = prefix;
    }

    /** A legacy key's MAC covers the data with a zero byte appended. */
    private byte[] signed(byte[] data) throws GeneralSecurityException {
        return outputPrefixType == OutputPrefixType.LEGACY ? Bytes.concat(data, FORMAT_VERSION) : data;
    }

    @Override
    public byte[] computeMac(byte[] data) throws GeneralSecurityException {
        return Bytes.concat(prefix, rawMac.computeMac(signed(data)));
    }

    @Override
    public void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
        if (mac.length < prefix.length || !Arrays.equals(Arrays.copyOf(mac, prefix.length), prefix)) {
            throw new GeneralSecurityException("Wrong output prefix");
        }
        rawMac.verifyMac(Arrays.copyOfRange(mac, prefix.length, mac.length), signed(data));
    }
}
