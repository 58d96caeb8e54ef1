/*
 * Builds the instance manager on the same messenger the pigeon APIs use, so identifiers written by
 * the codec and released by the finalization listener refer to one table. The codec writes objects
 * in a fixed order of checks: standard values first, then the two enums, then scroll positions,
 * and anything else as an instance identifier. Reading reverses only the instance and enum tags;
 * other tags go to the standard codec.
 */
package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * The webview plugin's registrar: the messenger its pigeon APIs talk over, the instance manager,
 * and the codec that sends the plugin's objects to Dart by identifier (128; a new one is first introduced
 * through webview.NewInstances), its enums by index
 * (MixedContentMode 129, SslErrorType 130) and a scroll position as [x, y] (131).
 */
public class d_2 {
    /** The messenger. */
    public final BinaryMessenger a;
    public final a_2 instanceManager;
    private final Codec codec = new Codec();

    public d_2(BinaryMessenger messenger) {
        this.a = messenger;
        // The listener gets its own b_2 on this messenger, so finalization messages travel over
        // the same channel connection as the codec's traffic.
        this.instanceManager = new a_2(new a_2.FinalizationListener(new b_2(messenger)));
    }

    /** The instance manager, under the name the JavaScript channel handler reads. */
    public a_2 getRegistry() {
        return instanceManager;
    }

    /** The codec of the plugin's channels. */
    public MessageCodec<Object> a() {
        return codec;
    }

    final class Codec extends StandardMessageCodec {
        static final byte INSTANCE_TYPE = (byte) 128;
        static final byte MIXED_CONTENT_MODE_TYPE = (byte) 129;
        static final byte SSL_ERROR_TYPE = (byte) 130;
        static final byte SCROLL_POSITION_TYPE = (byte) 131;

        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            // Standard types are checked first so that lists, maps and strings are encoded by
            // value; any of them reaching the instance branch below would be registered under an
            // identifier.
            if (value == null || value instanceof Boolean || value instanceof Number || value instanceof CharSequence
                    || value instanceof byte[] || value instanceof int[] || value instanceof long[]
                    || value instanceof double[] || value instanceof float[] || value instanceof List
                    || value instanceof Map) {
                super.writeValue(stream, value);
                return;
            }
            if (value instanceof webview.MixedContentMode || value instanceof webview.SslErrorType) {
                stream.write(value instanceof webview.MixedContentMode ? MIXED_CONTENT_MODE_TYPE : SSL_ERROR_TYPE);
                // The ordinal is written as a long, which takes the standard Number path on
                // recursion; a MixedContentMode with ordinal 2 becomes byte 129 followed by the
                // encoded long 2.
                writeValue(stream, (long) ((Enum<?>) value).ordinal());
                return;
            }
            if (value instanceof webviewproxy.ScrollPosition) {
                stream.write(SCROLL_POSITION_TYPE);
                writeValue(stream, java.util.Arrays.asList(((webviewproxy.ScrollPosition) value).x, ((webviewproxy.ScrollPosition) value).y));
                return;
            }
            // A known instance is held strongly again here, so it stays in the manager while Dart
            // holds its identifier.
            Long identifier = instanceManager.getIdentifierForStrongReference(value);
            if (identifier == null) {
                // New identifiers count up from the manager's start of 65536. Dart must learn of
                // the object through NewInstances before the identifier it is sent under is used.
                identifier = instanceManager.addHostCreatedInstance(value);
                webview.NewInstances.announce(d_2.this, value, identifier);
            }
            stream.write(INSTANCE_TYPE);
            writeValue(stream, identifier);
        }

        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type == INSTANCE_TYPE) {
                Number identifier = (Number) readValue(buffer);
                // Gives null for an identifier that was never added or whose object was collected.
                return instanceManager.getInstance(identifier.longValue());
            }
            if (type == MIXED_CONTENT_MODE_TYPE || type == SSL_ERROR_TYPE) {
                Number index = (Number) readValue(buffer);
                // The index picks from values() in declaration order, so ordinal 1 read back under
                // tag 130 is SslErrorType's second constant; an index past the last constant
                // throws.
                return index == null ? null
                        : (type == MIXED_CONTENT_MODE_TYPE ? webview.MixedContentMode.values() : webview.SslErrorType.values())[index.intValue()];
            }
            return super.readValueOfType(type, buffer);
        }
    }
}
