// Stand-in for the Flutter engine's DartExecutor: an in-process BinaryMessenger. Native handlers
// are kept per channel; messages that native code sends towards Dart go to the Dart side set with
// setDartSide (the example and the tests play Dart), and replies are carried back.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** What plays Dart: receives every message native code sends on a channel. */
    public interface DartSide {
        void onMessage(String channel, ByteBuffer message, BinaryReply reply);
    }

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private DartSide dartSide;

    public void setDartSide(DartSide dartSide) {
        this.dartSide = dartSide;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        DartSide side = dartSide;
        if (side == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        side.onMessage(channel, rewound(message), reply -> {
            if (callback != null) {
                callback.reply(rewound(reply));
            }
        });
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Delivers a message from Dart to the native handler of the channel; no handler replies null. */
    public void dispatchFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(rewound(message), r -> reply.reply(rewound(r)));
    }

    private static ByteBuffer rewound(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        return copy;
    }
}
