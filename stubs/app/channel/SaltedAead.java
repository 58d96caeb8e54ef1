// Stand-in for Tink's X-AES-GCM primitive as the merged constructor builds it (its constructor is private in the served aead.internal.XAesGcm): the served XAesGcm made from the same key bytes, prefix and salt size.
package app.channel;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.aead.XAesGcmKey;
import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.aead.internal.XAesGcm;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class SaltedAead implements Aead {
    private final Aead aead;

    /** An empty prefix is a key without prefix; a Tink prefix carries the key id after its version byte. */
    public SaltedAead(byte[] key, Bytes outputPrefix, int saltSize) throws GeneralSecurityException {
        Integer id = outputPrefix.size() == 0 ? null : ByteBuffer.wrap(outputPrefix.toByteArray(), 1, 4).getInt();
        XAesGcmParameters parameters = XAesGcmParameters.create(
                id == null ? XAesGcmParameters.Variant.NO_PREFIX : XAesGcmParameters.Variant.TINK, saltSize);
        aead = XAesGcm.create(XAesGcmKey.create(parameters, SecretBytes.copyFrom(key, InsecureSecretKeyAccess.get()), id));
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
