package eventchannels

/** An EventChannel's sink as CameraMessageHandler's event listener holds it. */
interface EventChannelSink
