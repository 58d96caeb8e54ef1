// Stand-in for the Flutter embedding's EventChannel: a stream of events from native code to Dart.
// Dart starts and stops it with the method calls "listen" and "cancel".
package io.flutter.plugin.common;

import android.util.Log;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public EventChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            private EventSink activeSink;

            @Override
            public void onMessage(java.nio.ByteBuffer message, BinaryMessenger.BinaryReply reply) {
                MethodCall call = codec.decodeMethodCall(message);
                try {
                    if (call.method.equals("listen")) {
                        if (activeSink != null) {
                            // Unlike the library, which catches and logs an exception from this
                            // onCancel and still opens the new stream, here the exception reaches
                            // the catch below and the old sink stays active.
                            handler.onCancel(null);
                        }
                        EventSink sink = new EventSink() {
                            private boolean ended;

                            @Override
                            public void success(Object event) {
                                if (!ended && activeSink == this) {
                                    messenger.send(name, codec.encodeSuccessEnvelope(event));
                                }
                            }

                            @Override
                            public void error(String errorCode, String errorMessage, Object errorDetails) {
                                if (!ended && activeSink == this) {
                                    messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                                }
                            }

                            @Override
                            public void endOfStream() {
                                if (!ended && activeSink == this) {
                                    ended = true;
                                    messenger.send(name, null);
                                }
                            }
                        };
                        activeSink = sink;
                        handler.onListen(call.arguments, sink);
                        reply.reply(codec.encodeSuccessEnvelope(null));
                    } else if (call.method.equals("cancel")) {
                        if (activeSink == null) {
                            reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
                            return;
                        }
                        activeSink = null;
                        handler.onCancel(call.arguments);
                        reply.reply(codec.encodeSuccessEnvelope(null));
                    } else {
                        reply.reply(null);
                    }
                } catch (RuntimeException e) {
                    // The library clears the active sink when onListen throws. This stub leaves it
                    // set, so events sent later through that sink still go out.
                    Log.e("EventChannel#" + name, "Failed to " + call.method + " event stream", e);
                    reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
                }
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
