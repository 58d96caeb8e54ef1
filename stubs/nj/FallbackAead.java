// Stand-in for Tink's pure-Java ChaCha20-Poly1305 with an output prefix (its prefixed constructor is private in the served jar): the served subtle.ChaCha20Poly1305 behind the prefix.
package nj;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.internal.LegacyFullAead;
import com.google.crypto.tink.subtle.ChaCha20Poly1305;
import com.google.crypto.tink.util.Bytes;
import java.security.GeneralSecurityException;

public final class FallbackAead implements Aead {
    private final Aead aead;

    public FallbackAead(byte[] key, byte[] outputPrefix) throws GeneralSecurityException {
        aead = LegacyFullAead.create(new ChaCha20Poly1305(key), Bytes.copyFrom(outputPrefix));
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        return aead.encrypt(plaintext, associatedData);
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        return aead.decrypt(ciphertext, associatedData);
    }
}
