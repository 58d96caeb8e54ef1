// Stand-in for Tink's full AEAD over a legacy key (its constructor is private in the served aead.internal.LegacyFullAead): the raw AEAD behind the key's output prefix.
package app.channel;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.subtle.Bytes;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class PrimitiveEntry implements Aead {
    private final Aead rawAead;
    private final byte[] prefix;

    public PrimitiveEntry(Aead rawAead, byte[] prefix) {
        this.rawAead = rawAead;
        this.prefix = prefix;
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        return Bytes.concat(prefix, rawAead.encrypt(plaintext, associatedData));
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        if (ciphertext.length < prefix.length || !Arrays.equals(Arrays.copyOf(ciphertext, prefix.length), prefix)) {
            throw new GeneralSecurityException("Decryption failed (OutputPrefix mismatch).");
        }
        return rawAead.decrypt(Arrays.copyOfRange(ciphertext, prefix.length, ciphertext.length), associatedData);
    }
}
