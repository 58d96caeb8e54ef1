// Stand-in for Tink's JCE ChaCha20-Poly1305 with an output prefix (its constructor is private in the served jar): the served aead.internal.ChaCha20Poly1305Jce behind the prefix.
package app.channel;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305Jce;
import com.google.crypto.tink.aead.internal.LegacyFullAead;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;
import java.security.GeneralSecurityException;
import java.security.Provider;

public final class JceAead implements Aead {
    private final Aead aead;

    /** The provider is the one whose cipher was found; the served class looks its cipher up itself. */
    public JceAead(byte[] key, byte[] outputPrefix, Provider provider) throws GeneralSecurityException {
        Aead raw = ChaCha20Poly1305Jce.create(
                ChaCha20Poly1305Key.create(SecretBytes.copyFrom(key, InsecureSecretKeyAccess.get())));
        aead = LegacyFullAead.create(raw, Bytes.copyFrom(outputPrefix));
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
