// Stand-in for Tink's AES-GCM-SIV primitive as the merged constructor builds it (its prefixed constructor is private in the served jar): the served aead.subtle.AesGcmSiv behind the key's output prefix.
package app.channel;

import com.google.crypto.tink.Aead;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import javax.crypto.Cipher;

public final class AesGcmSiv implements Aead {
    /** The tag's size in bytes. */
    public static final int BYTES = 16;

    private final Aead raw;
    private final byte[] outputPrefix;

    public AesGcmSiv(byte[] key, byte[] outputPrefix, Object cipherSource) throws GeneralSecurityException {
        this.raw = new com.google.crypto.tink.aead.subtle.AesGcmSiv(key);
        this.outputPrefix = outputPrefix;
    }

    public static boolean isAesGcmSiv(Cipher cipher) {
        return cipher.getAlgorithm().toUpperCase().startsWith("AES/GCM-SIV");
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        byte[] ciphertext = raw.encrypt(plaintext, associatedData);
        byte[] out = Arrays.copyOf(outputPrefix, outputPrefix.length + ciphertext.length);
        System.arraycopy(ciphertext, 0, out, outputPrefix.length, ciphertext.length);
        return out;
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        if (ciphertext.length < outputPrefix.length
                || !Arrays.equals(Arrays.copyOf(ciphertext, outputPrefix.length), outputPrefix)) {
            throw new GeneralSecurityException("Decryption failed (OutputPrefix mismatch).");
        }
        return raw.decrypt(Arrays.copyOfRange(ciphertext, outputPrefix.length, ciphertext.length), associatedData);
    }
}
