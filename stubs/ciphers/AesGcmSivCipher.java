// Stand-in for Tink's per-thread AES-GCM-SIV cipher (private in the served aead.subtle.AesGcmSiv).
package ciphers;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;

public final class AesGcmSivCipher {
    private AesGcmSivCipher() {
    }

    /** This thread's AES/GCM-SIV cipher, or null where no provider has one. */
    public static final ThreadLocal<Cipher> threadLocal = new ThreadLocal<Cipher>() {
        @Override
        protected Cipher initialValue() {
            try {
                return Cipher.getInstance("AES/GCM-SIV/NoPadding");
            } catch (GeneralSecurityException e) {
                return null;
            }
        }
    };
}
