// Stand-in for Tink's AES-EAX primitive with its output prefix (the constructor is private in the served subtle.AesEaxJce).
package cipher;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.subtle.AesEaxJce;
import com.google.crypto.tink.subtle.Bytes;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class AesEaxCipher implements Aead {
    private final AesEaxJce aead;
    private final byte[] outputPrefix;

    public AesEaxCipher(int ivSizeBytes, byte[] key, byte[] outputPrefix) throws GeneralSecurityException {
        this.aead = new AesEaxJce(key, ivSizeBytes);
        this.outputPrefix = outputPrefix;
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        return Bytes.concat(outputPrefix, aead.encrypt(plaintext, associatedData));
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        if (ciphertext.length < outputPrefix.length
                || !Arrays.equals(Arrays.copyOf(ciphertext, outputPrefix.length), outputPrefix)) {
            throw new GeneralSecurityException("Decryption failed (OutputPrefix mismatch).");
        }
        return aead.decrypt(Arrays.copyOfRange(ciphertext, outputPrefix.length, ciphertext.length), associatedData);
    }
}
