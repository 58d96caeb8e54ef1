/*
 * Bundles unrelated callbacks on one object with no fields: a Flutter message handler that unpacks
 * three arguments and queues the work on a shared thread pool, a task continuation that always
 * yields a completed null result, Tink parsers that turn serialized HMAC keys and legacy KMS AEAD
 * key templates into key and parameter objects, and a registry listener that only fetches the
 * global monitoring client. Static helpers map session end reasons to names, mix a string hash
 * with a seed, return the sRGB color space and build messages around an error. Because nothing is
 * stored, the methods share no state and may be called in any order.
 */
package androidx.camera.camera2.pipe;

import android.graphics.ColorSpace;

import com.google.crypto.tink.aead.LegacyKmsAeadParameters;
import aead.KmsAeadVariants;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import com.google.crypto.tink.Key;

import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;

import mapping.HmacProtoConverters;

import pigeon.ListReply;
import pigeon.Messages;

import com.google.crypto.tink.Parameters;
import primitives.PrimitiveRegistry;

import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.KmsAeadKeyFormat;

import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.MonitoringClient;
import com.google.crypto.tink.internal.MutableMonitoringRegistry;
import com.google.crypto.tink.internal.ParametersParser;

import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.util.SecretBytes;

public final class b_2 implements BasicMessageChannel.MessageHandler, SuccessContinuation, KeyParser.KeyParsingFunction,
        PrimitiveRegistry.Entry.EntryListener, ParametersParser.ParametersParsingFunction<ProtoParametersSerialization> {
    /**
     * Maps codes 1 through 7 to fixed lowercase reason names; any other code, including 0, reaches
     * throw null, which throws a NullPointerException.
     */
    public static String reasonName(int reason) {
        switch (reason) {
            case 1:
                return "user_app_launch";
            case 2:
                return "inactivity_timeout";
            case 3:
                return "max_duration";
            case 4:
                return "background_launch";
            case 5:
                return "prewarm";
            case 6:
                return "from_non_interactive_session";
            case 7:
                return "explicit_stop";
            default:
                throw null;
        }
    }

    /**
     * Adds the seed to the string hash and then multiplies, with int overflow wrapping silently;
     * for "a" (hash 97), seed 1 and multiplier 31 the result is (97 + 1) * 31 = 3038. A null text
     * throws NullPointerException.
     */
    public static int hashStep(int seed, int multiplier, String text) {
        return (text.hashCode() + seed) * multiplier;
    }

    public static ColorSpace.Named srgbColorSpace() {
        return ColorSpace.Named.SRGB;
    }

    /**
     * The error goes right after the prefix, before middle and suffix: prefix "x", middle "y" and
     * suffix "z" give "x" + error.toString() + "yz", and a null error is appended as "null".
     */
    public static String concatWithError(String prefix, String middle, String suffix, Throwable error) {
        return new StringBuilder(prefix).append(error).append(middle).append(suffix).toString();
    }

    @Override
    public Key parseKey(Serialization keySerialization, SecretKeyAccess access) throws GeneralSecurityException {
        ProtoKeySerialization keyTypeInfo = (ProtoKeySerialization) keySerialization;
        // A wrong type URL throws IllegalArgumentException here, outside the try, so it reaches
        // the caller as is rather than as a GeneralSecurityException.
        if (!keyTypeInfo.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        // Protobuf decode errors and any IllegalArgumentException raised inside this block, such
        // as from the converters or builders, are all reported as one generic
        // GeneralSecurityException.
        try {
            com.google.crypto.tink.proto.HmacKey keyProto = com.google.crypto.tink.proto.HmacKey.parseFrom(keyTypeInfo.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            // Only version 0 is accepted; the GeneralSecurityException thrown below for other
            // versions is not matched by the catch and propagates unchanged.
            if (keyProto.getVersion() == 0) {
                HmacParameters.Builder parametersBuilder = HmacParameters.builder();
                // Key size comes from the actual length of the stored key bytes, so the parameters
                // always match the bytes that are copied in below.
                parametersBuilder.setKeySizeBytes(keyProto.getKeyValue().size());
                parametersBuilder.setTagSizeBytes(keyProto.getParams().getTagSize());
                parametersBuilder.setHashType(HmacProtoConverters.hashTypes.fromProto(keyProto.getParams().getHash()));
                // The variant is derived from the serialization's output prefix type, not from any
                // field of the key proto.
                parametersBuilder.setVariant(HmacProtoConverters.variants.fromProto(keyTypeInfo.getOutputPrefixType()));
                HmacParameters parameters = parametersBuilder.build();
                HmacKey.Builder keyBuilder = HmacKey.builder();
                keyBuilder.setKeyBytes(null);
                keyBuilder.setIdRequirement(null);
                keyBuilder.setParameters(parameters);
                byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                // Tink's requireAccess rejects a null access token, so secret key bytes are only
                // copied for a caller that holds SecretKeyAccess.
                keyBuilder.setKeyBytes(SecretBytes.copyFrom(keyBytes, SecretKeyAccess.requireAccess(access)));
                keyBuilder.setIdRequirement(keyTypeInfo.getIdRequirementOrNull());
                return keyBuilder.build();
            }
            throw new GeneralSecurityException("Only version 0 keys are accepted");
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }
    }

    @Override
    public void onEntry(PrimitiveRegistry.Entry entry) {
        MonitoringClient monitor = MutableMonitoringRegistry.globalInstance().getMonitoringClient();
        // Fails when neither an active nor a fallback monitor is available.
        monitor.getClass();
    }

    @Override
    public Parameters parseParameters(ProtoParametersSerialization keyHandle) throws GeneralSecurityException {
        KeyTemplate keysetProto = keyHandle.getKeyTemplate();
        // On a mismatch this parser, unlike the HMAC one, puts the offending type URL into the
        // exception message.
        if (!keysetProto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseParameters: " + keysetProto.getTypeUrl());
        }
        KmsAeadKeyFormat keyFormat;
        try {
            keyFormat = KmsAeadKeyFormat.parseFrom(keysetProto.getValue(), ExtensionRegistryLite.getEmptyRegistry());
        } catch (InvalidProtocolBufferException e) {
            // Only the protobuf decode failure is wrapped here, and it keeps the original
            // exception as its cause.
            throw new GeneralSecurityException("Parsing KmsAeadKeyFormat failed: ", e);
        }
        String keyUri = keyFormat.getKeyUri();
        // The key URI comes from the decoded format, while the variant comes from the template's
        // output prefix type.
        LegacyKmsAeadParameters.Variant variant = KmsAeadVariants.toVariant(keysetProto.getOutputPrefixType());
        return LegacyKmsAeadParameters.create(keyUri, variant);
    }

    @Override
    public void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        ArrayList results = new ArrayList();
        // Expects a list whose positions 0, 1 and 2 hold app info, a name string and request
        // options; a shorter list or other types throw before any work is queued.
        ArrayList arguments = (ArrayList) obj;
        Messages.AppInfo app = (Messages.AppInfo) arguments.get(0);
        String name = (String) arguments.get(1);
        Messages.RequestOptions options = (Messages.RequestOptions) arguments.get(2);
        ListReply listReply = new ListReply(results, reply);
        // The work runs on the plugin's shared cached thread pool, so onMessage returns before the
        // queued task runs.
        ExecutorService executorService = FlutterFirebasePlugin.cachedThreadPool;
        executorService.execute(new androidx.camera.camera2.impl.e_2(app, name, listReply, options, 1));
    }

    /**
     * The incoming value is ignored; the returned task is already complete with a null result.
     */
    @Override
    public Task then(Object obj) {
        return Tasks.forResult(null);
    }
}
