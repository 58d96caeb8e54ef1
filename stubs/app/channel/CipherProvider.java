// Stand-in for Tink's per-thread ChaCha20-Poly1305 JCE cipher and the JCE primitive built on it (private in the served ChaCha20Poly1305Jce).
package app.channel;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305Jce;
import java.security.GeneralSecurityException;
import java.security.Provider;
import javax.crypto.Cipher;

public final class CipherProvider implements Aead {
    private static final ThreadLocal<Cipher> CIPHER = new ThreadLocal<Cipher>() {
        @Override
        protected Cipher initialValue() {
            if (!ChaCha20Poly1305Jce.isSupported()) {
                // Tink's check of the provider's cipher (some providers' ChaCha20-Poly1305 misbehave) failed.
                return null;
            }
            try {
                return Cipher.getInstance("ChaCha20-Poly1305");
            } catch (GeneralSecurityException e) {
                return null;
            }
        }
    };

    private final Aead aead;

    /** The JCE primitive over the key, as JceAead. */
    public CipherProvider(byte[] key, byte[] outputPrefix, Provider provider) throws GeneralSecurityException {
        aead = new JceAead(key, outputPrefix, provider);
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        return aead.encrypt(plaintext, associatedData);
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        return aead.decrypt(ciphertext, associatedData);
    }

    /** The same cipher under its other name. */
    public static Cipher createCipher() throws GeneralSecurityException {
        return getCipher();
    }

    /** This thread's cipher; no provider having one is a GeneralSecurityException. */
    public static Cipher getCipher() throws GeneralSecurityException {
        Cipher cipher = CIPHER.get();
        if (cipher == null) {
            throw new GeneralSecurityException("ChaCha20-Poly1305 is not available");
        }
        return cipher;
    }
}
