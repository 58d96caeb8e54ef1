// Stand-in for Tink's AES-CMAC chunked MAC over a given JCE provider (Conscrypt's; not in the served jar): the served ChunkedAesCmacImpl, which needs no provider.
package macs;

import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.ChunkedMac;
import com.google.crypto.tink.mac.internal.ChunkedAesCmacImpl;
import java.security.GeneralSecurityException;
import java.security.Provider;

public final class ProviderCmac {
    private ProviderCmac() {
    }

    public static ChunkedMac create(AesCmacKey key, Provider provider) throws GeneralSecurityException {
        return new ChunkedAesCmacImpl(key);
    }
}
