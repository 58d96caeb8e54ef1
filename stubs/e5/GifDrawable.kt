// Stand-in for Glide's GIF drawable (renamed): the GIF bytes its decoder holds.
package e5

import java.nio.ByteBuffer

class GifDrawable(data: ByteBuffer) {
    @JvmField
    val state = State(FrameLoader(Decoder(data)))

    class State(@JvmField val frameLoader: FrameLoader)
    class FrameLoader(@JvmField val decoder: Decoder)
    class Decoder(@JvmField val data: ByteBuffer)
}
