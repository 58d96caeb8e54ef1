// Stand-in for CameraX's EncoderFactory: makes an encoder for a config.
package androidx.camera.video.internal.encoder;

import java.util.concurrent.Executor;

public interface EncoderFactory {
    Encoder createEncoder(Executor executor, EncoderConfig config, int type) throws InvalidConfigException;
}
